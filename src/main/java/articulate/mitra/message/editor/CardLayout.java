/*
 * Seven card layouts, each with a fixed ratio: the first two use 0.205 and the other five use
 * 0.215.
 */
package articulate.mitra.message.editor;

public enum CardLayout {
    MATCHED_CLASSIC(0.205f),
    LIGHT_CAPSULE(0.205f),
    BOLD_BAND(0.215f),
    SPLIT_CONTACT(0.215f),
    CENTERED_PROFILE(0.215f),
    CORNER_PROFILE(0.215f),
    RIGHT_PROFILE_PANEL(0.215f);

    public final float ratio;

    CardLayout(float ratio) {
        this.ratio = ratio;
    }
}
