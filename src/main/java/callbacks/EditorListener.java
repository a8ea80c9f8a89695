package callbacks;

import articulate.mitra.message.activity.Zalderia.Business_about;

/**
 * Mode 8: the listener the about screen gives its rich-text editor. The editor only checks that
 * one is set when a text block changes; the about screen does nothing more on a change.
 */
public final class EditorListener {
    public final int mode;
    public final Business_about about;

    public EditorListener(Business_about about, int mode) {
        this.mode = mode;
        this.about = about;
    }
}
