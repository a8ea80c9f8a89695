package articulate.mitra.message.richeditor.Components;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * The input connection of a CustomEditText: a keyboard's single-character delete is sent as a
 * Backspace key, so the editor's key listener sees Backspace in an empty block.
 */
public final class EditorInputConnectionWrapper extends InputConnectionWrapper {
    public final CustomEditText editText;

    public EditorInputConnectionWrapper(CustomEditText editText, InputConnection target) {
        super(target, true);
        this.editText = editText;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
