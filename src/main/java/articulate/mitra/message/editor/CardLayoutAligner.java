/*
 * Repositions parts of a signature card after its views have been laid out, chosen by the mode
 * given at construction. Mode 0 measures the name, designation and text container and stores a
 * clamped rectangle on the card's decoration view. Any other mode moves the profile holder by
 * translation so it sits centred in a right-hand panel. Both paths read positions with
 * getLocationInWindow and subtract the root's location, so every value is relative to the root
 * view.
 */
package articulate.mitra.message.editor;

import android.view.View;

public final class CardLayoutAligner implements Runnable {
    public final int mode;

    public final SignatureCardHolder owner;

    public CardLayoutAligner(SignatureCardHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        int mode = this.mode;
        SignatureCardHolder owner = this.owner;
        switch (mode) {
            default:
                {
                    // Only the right-profile-panel layout is centred here; in other layouts the
                    // holder keeps the position layout gave it.
                    if (owner.cardState.getLayoutMode() != CardLayout.RIGHT_PROFILE_PANEL) {
                        return;
                    }
                    View h = owner.profileHolder;
                    if (h.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    View root = owner.rootView;
                    // Width or height is zero before the first layout pass, and measuring then
                    // would give a wrong offset, so the run waits for real sizes.
                    if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                        return;
                    }
                    if (h.getWidth() <= 0 || h.getHeight() <= 0) {
                        return;
                    }
                    // Translation is cleared before measuring because getLocationInWindow includes
                    // it, and a previous offset would otherwise be added twice.
                    h.setTranslationX(0F);
                    h.setTranslationY(0F);
                    int[] rootLoc = new int[2];
                    int[] profileLoc = new int[2];
                    root.getLocationInWindow(rootLoc);
                    h.getLocationInWindow(profileLoc);
                    // The panel is 29% of the root width when orientation is 2 and 27% otherwise;
                    // for a 1000 px root in orientation 2 the panel is 290 px starting at 710, so
                    // the target centre x is 855.
                    float panelWidth = owner.orientation == 2 ? root.getWidth() * 0.29F : root.getWidth() * 0.27F;
                    float panelLeft = root.getWidth() - panelWidth;
                    float targetCenterX = panelLeft + (panelWidth / 2F);
                    float targetCenterY = root.getHeight() / 2F;
                    float currentCenterX = profileLoc[0] - rootLoc[0] + (h.getWidth() / 2F);
                    float currentCenterY = profileLoc[1] - rootLoc[1] + (h.getHeight() / 2F);
                    // Translating by the gap between target and current centre puts the holder's
                    // centre exactly on the target.
                    h.setTranslationX(targetCenterX - currentCenterX);
                    h.setTranslationY(targetCenterY - currentCenterY);
                    break;
                }
            case 0:
                {
                    if (owner.cardState.getLayoutMode() == CardLayout.CORNER_PROFILE
                            && owner.rootView.getWidth() > 0
                            && owner.rootView.getHeight() > 0) {
                        int[] rootLoc = new int[2];
                        int[] textLoc = new int[2];
                        int[] nameLoc = new int[2];
                        int[] desLoc = new int[2];
                        int[] photoLoc = new int[2];
                        owner.rootView.getLocationInWindow(rootLoc);
                        owner.textContainer.getLocationInWindow(textLoc);
                        owner.nameView.getLocationInWindow(nameLoc);
                        owner.designationView.getLocationInWindow(desLoc);
                        owner.profileHolder.getLocationInWindow(photoLoc);

                        // The box is inset 2 dp inside the text container horizontally and reaches
                        // 4 dp above the name and 4 dp below the last visible line, which is the
                        // designation when shown and otherwise the name.
                        float left = textLoc[0] - rootLoc[0] + owner.dipToPx(2);
                        float right = textLoc[0] - rootLoc[0] + owner.textContainer.getWidth() - owner.dipToPx(2);
                        float top = nameLoc[1] - rootLoc[1] - owner.dipToPx(4);
                        View lastTextView = owner.designationView.getVisibility() == View.VISIBLE ? owner.designationView : owner.nameView;
                        int[] lastLoc = lastTextView == owner.designationView ? desLoc : nameLoc;
                        float bottom = lastLoc[1] - rootLoc[1] + lastTextView.getHeight() + owner.dipToPx(4);
                        // Top is kept at least 3 dp and the box at least 18 dp tall, but the cap
                        // at 58% of root height is applied last and wins; for a 500 px root the
                        // bottom never exceeds 290.
                        top = Math.max(owner.dipToPx(3), top);
                        bottom = Math.max(top + owner.dipToPx(18), bottom);
                        bottom = Math.min(owner.rootView.getHeight() * 0.58F, bottom);

                        GreetingSmartCardDecorationView decoration = owner.smartDecoration;
                        // Clamping to zero and to right >= left, bottom >= top keeps the stored
                        // rectangle from being inverted; invalidate then redraws the decoration
                        // with it.
                        decoration.cornerLeft = Math.max(0F, left);
                        decoration.cornerTop = Math.max(0F, top);
                        decoration.cornerRight = Math.max(decoration.cornerLeft, right);
                        decoration.cornerBottom = Math.max(decoration.cornerTop, bottom);
                        decoration.invalidate();
                    }
                    break;
                }
        }
    }
}
