/*
 * Defers a call to the owner's fitTextToWidth with the stored label and value, so it can run later
 * as a Runnable. Both mode branches make the same call, so the mode does not change the result.
 */
package articulate.mitra.message.editor;

import android.widget.TextView;

public final class TextValueUpdater implements Runnable {
    public final int mode;

    public final int value;

    public final SignatureCardHolder owner;
    public final TextView label;

    public TextValueUpdater(SignatureCardHolder owner, TextView label, int value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.label = label;
        this.value = value;
    }

    @Override
    public void run() {
        int mode = this.mode;
        int value = this.value;
        TextView label = this.label;
        SignatureCardHolder owner = this.owner;
        switch (mode) {
            case 1:
                owner.fitTextToWidth(label, value);
                return;
            default:
                owner.fitTextToWidth(label, value);
                return;
        }
    }
}
