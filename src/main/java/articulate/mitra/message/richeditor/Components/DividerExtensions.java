package articulate.mitra.message.richeditor.Components;

import android.view.LayoutInflater;
import android.view.View;

import articulate.mitra.message.richeditor.RichEditor;

/**
 * Horizontal rules of a {@link RichEditor}, drawn from the editor's divider layout.
 */
public final class DividerExtensions {
    public final RichEditor editor;

    public DividerExtensions(RichEditor editor) {
        this.editor = editor;
    }

    /** Puts a rule at index (-1: after the active block) and a text block after it when it ends the content. */
    public View insertDivider(int index) {
        if (index == -1) {
            index = editor.nextIndex();
        }
        View divider = LayoutInflater.from(editor.getContext()).inflate(editor.dividerLayout, editor, false);
        divider.setTag(new RichEditor.Block(RichEditor.TYPE_DIVIDER));
        editor.addView(divider, index);
        if (index == editor.getChildCount() - 1) {
            editor.getInputExtensions().insertEditText(index + 1, null);
        }
        return divider;
    }
}
