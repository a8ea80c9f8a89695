/*
 * Moves the frame editor of Select_frame_Image to its second, fourth or sixth tab, chosen by the
 * tabIndex fixed at construction. Every write goes to the owner's public fields: tab backgrounds,
 * indicator and panel visibility, and the ...Selected flags, so this object keeps no state of its
 * own. applyStyle and onClick run the same steps, so whichever callback fires, the owner ends in
 * the same state, and a change to one must be copied to the other. launchPicker has an empty body
 * here, unlike in ImageFrameTabListener.
 */
package articulate.mitra.message.activity;

import android.view.View;

import articulate.mitra.message.R;
import common.ClickCallback;
import common.StyleCallback;

// Highlights the chosen tab of the frame editor and shows its panel.
public final class FrameSelectionHighlighter implements StyleCallback, ClickCallback {
    /**
     * Picks the branch in both callbacks: 0 selects the second tab, 1 the fourth, and any other
     * value, negative ones included, falls to the sixth.
     */
    public final int tabIndex;
    /**
     * The activity whose views and flags are rewritten; its tab, indicator and panel views must be
     * set before either callback runs, or the calls throw NullPointerException.
     */
    public final Select_frame_Image owner;

    public FrameSelectionHighlighter(Select_frame_Image owner, int tabIndex) {
        this.tabIndex = tabIndex;
        this.owner = owner;
    }

    /**
     * Overrides an interface method with an empty body, so calling launchPicker on this listener
     * has no effect.
     */
    @Override
    public void launchPicker() {
    }

    @Override
    public void applyStyle() {
        // Each branch follows one pattern: give the chosen tab the rounded_border_tv_new
        // background and clear the other five with resource id 0, which removes any background,
        // then show the chosen indicator and panel, hide the other panels and set the matching
        // flag.
        switch (tabIndex) {
            case 0:
                owner.secondTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                // Only the chosen indicator is made visible; indicators of the other tabs are not
                // written and keep whatever visibility they had.
                owner.secondIndicator.setVisibility(View.VISIBLE);
                // The five other panels go GONE, so they take no layout space and only the chosen
                // panel is on screen.
                owner.secondPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                // Afterwards secondSelected is the only one of the flags written here that is
                // true; extraSelected is not written in this branch and keeps its previous value.
                owner.thirdSelected = false;
                owner.secondSelected = true;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.sixthSelected = false;
                break;
            case 1:
                owner.fourthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                // Same steps for the fourth tab; this branch also sets extraSelected to false.
                owner.fourthIndicator.setVisibility(View.VISIBLE);
                owner.fourthPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = true;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
            // Reached for every tabIndex other than 0 and 1; for example, 2 or 7 both highlight
            // the sixth tab and set sixthSelected.
            default:

                owner.sixthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthIndicator.setVisibility(View.VISIBLE);
                owner.sixthPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = true;
                break;
        }
    }

    /**
     * Same body as applyStyle, step for step, so a tap gives the same highlight, panels and flags
     * as a style pass for this tabIndex.
     */
    @Override
    public void onClick() {
        switch (tabIndex) {
            case 0:
                owner.secondTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.secondIndicator.setVisibility(View.VISIBLE);
                owner.secondPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = true;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.sixthSelected = false;
                break;
            case 1:
                owner.fourthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.fourthIndicator.setVisibility(View.VISIBLE);
                owner.fourthPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = true;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
            default:
                owner.sixthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthIndicator.setVisibility(View.VISIBLE);
                owner.sixthPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = true;
                break;
        }
    }
}
