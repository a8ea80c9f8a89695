/*
 * Drives the same frame editor tabs as FrameSelectionHighlighter, but for the first, third and
 * fifth tabs, and adds an image chooser for the first. applyStyle and onClick share one body that
 * rewrites the owner's tab backgrounds, indicators, panels and ...Selected flags, keeping nothing
 * here. launchPicker acts only for tabIndex 0: it sends a system chooser request tagged with the
 * owner's requestCode, so the picked image comes back through the owner's activity result. Both
 * fields are final, so each instance stays bound to one owner and one tab.
 */
package articulate.mitra.message.activity;

import android.content.Intent;
import android.view.View;

import articulate.mitra.message.R;
import common.ClickCallback;
import common.StyleCallback;

// Highlights the chosen tab of the frame editor and shows its panel; the first tab can also open the image chooser.
public final class ImageFrameTabListener implements StyleCallback, ClickCallback {
    /**
     * 0 selects the first tab, 1 the third, and any other value the fifth; launchPicker reacts
     * only to 0.
     */
    public final int tabIndex;
    /**
     * Target of every write; its views must already be bound, since nothing here checks them for
     * null.
     */
    public final Select_frame_Image owner;

    public ImageFrameTabListener(Select_frame_Image owner, int tabIndex) {
        this.tabIndex = tabIndex;
        this.owner = owner;
    }

    /**
     * Same body as onClick, so a change to one branch must be made in both methods to keep them
     * matching.
     */
    @Override
    public void applyStyle() {
        switch (tabIndex) {
            case 0:
                // The first tab gets the contact_white_bg_image drawable rather than the
                // rounded_border_tv_new used for the third and fifth tabs; the other five tabs are
                // cleared with id 0.
                owner.secondTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(R.drawable.contact_white_bg_image);
                owner.sixthTab.setBackgroundResource(0);
                // Unlike the other branches, this one hides the other indicators rather than the
                // other panels: indicators two to six go GONE (the third is set twice with the
                // same result), while panels other than firstPanel keep their current visibility.
                owner.firstIndicator.setVisibility(View.VISIBLE);
                owner.firstPanel.setVisibility(View.VISIBLE);
                owner.thirdIndicator.setVisibility(View.GONE);
                owner.thirdIndicator.setVisibility(View.GONE);
                owner.fourthIndicator.setVisibility(View.GONE);
                owner.fifthIndicator.setVisibility(View.GONE);
                owner.secondIndicator.setVisibility(View.GONE);
                owner.sixthIndicator.setVisibility(View.GONE);
                // Every flag written here becomes false, extraSelected included, so after choosing
                // the first tab none of these ...Selected flags is true.
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.extraSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.sixthSelected = false;
                break;
            case 1:
                owner.thirdTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                // Third-tab branch: shows the third indicator and panel, hides the other five
                // panels, and leaves thirdSelected as the only true flag.
                owner.thirdIndicator.setVisibility(View.VISIBLE);
                owner.thirdPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = true;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
            // Any tabIndex other than 0 and 1 lands here and selects the fifth tab; for example, 2
            // sets fifthSelected true and the rest false.
            default:
                owner.fifthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.fifthIndicator.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.VISIBLE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = true;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
        }
    }

    /**
     * Copy of applyStyle, so a tap and a style pass give the same backgrounds, visibility and
     * flags for this tabIndex.
     */
    @Override
    public void onClick() {
        switch (tabIndex) {
            case 0:
                owner.secondTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(R.drawable.contact_white_bg_image);
                owner.sixthTab.setBackgroundResource(0);
                owner.firstIndicator.setVisibility(View.VISIBLE);
                owner.firstPanel.setVisibility(View.VISIBLE);
                owner.thirdIndicator.setVisibility(View.GONE);
                owner.thirdIndicator.setVisibility(View.GONE);
                owner.fourthIndicator.setVisibility(View.GONE);
                owner.fifthIndicator.setVisibility(View.GONE);
                owner.secondIndicator.setVisibility(View.GONE);
                owner.sixthIndicator.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.extraSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.sixthSelected = false;
                break;
            case 1:
                owner.thirdTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fifthTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.thirdIndicator.setVisibility(View.VISIBLE);
                owner.thirdPanel.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = true;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = false;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
            default:
                owner.fifthTab.setBackgroundResource(R.drawable.rounded_border_tv_new);
                owner.secondTab.setBackgroundResource(0);
                owner.fourthTab.setBackgroundResource(0);
                owner.thirdTab.setBackgroundResource(0);
                owner.sixthTab.setBackgroundResource(0);
                owner.firstTab.setBackgroundResource(0);
                owner.fifthIndicator.setVisibility(View.VISIBLE);
                owner.fifthPanel.setVisibility(View.VISIBLE);
                owner.fourthPanel.setVisibility(View.GONE);
                owner.secondPanel.setVisibility(View.GONE);
                owner.firstPanel.setVisibility(View.GONE);
                owner.thirdPanel.setVisibility(View.GONE);
                owner.sixthPanel.setVisibility(View.GONE);
                owner.thirdSelected = false;
                owner.secondSelected = false;
                owner.fourthSelected = false;
                owner.fifthSelected = true;
                owner.otherSelected = false;
                owner.extraSelected = false;
                owner.sixthSelected = false;
                break;
        }
    }

    /**
     * Only tabIndex 0 opens the picker; for 1 or any other index the call returns without doing
     * anything.
     */
    @Override
    public void launchPicker() {
        switch (tabIndex) {
            case 0:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // owner.requestCode tags the request, and the result is delivered to the owner's
                // onActivityResult with that same code, so the owner can recognise it there.
                owner.startActivityForResult(Intent.createChooser(intent, "Select Picture"), owner.requestCode);
                break;
            default:
                break;
        }
    }
}
