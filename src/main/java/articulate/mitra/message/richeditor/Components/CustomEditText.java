/*
 * Gives a Material text input view whose input method connection is wrapped, so keyboard input
 * reaches the field through EditorInputConnectionWrapper.
 */
package articulate.mitra.message.richeditor.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

import articulate.mitra.message.richeditor.Components.EditorInputConnectionWrapper;

public class CustomEditText extends TextInputEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // defStyleAttr is not passed on; the two-argument super constructor is used
    public CustomEditText(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs);
    }


    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The parent class creates the connection first, and that connection is handed to the
        // wrapper along with this view.
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        return new EditorInputConnectionWrapper(this, connection);
    }
}
