/*
 * Watches text edits in one of two roles chosen by mode. In mode 0 it is a length counter: it
 * reads the EditText held in extra, writes length/480 into textView, and enables or disables the
 * send button of the MsgLibraryList held in owner. In any other mode it serves the rich editor,
 * where textView is a CustomEditText. After each change, the text before the first line break
 * stays in that field and the rest moves into a new edit text that the InputExtensions owner
 * inserts just below it.
 */
package articulate.mitra.message.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.richeditor.Components.CustomEditText;

import articulate.mitra.message.richeditor.Components.InputExtensions;

public final class EditTextWatcher implements TextWatcher {
    // 0: message length counter, otherwise: rich editor line splitting.
    public final int mode;
    /**
     * Holds a MsgLibraryList in mode 0 and an InputExtensions otherwise; it is cast at each use.
     */
    public final Object owner;
    public final TextView textView;
    /**
     * Holds the watched EditText in mode 0; otherwise it holds a String that becomes the hint tag
     * of the first field.
     */
    public final Object extra;

    public EditTextWatcher(Object obj, TextView textView, Object obj2, int i) {
        this.mode = i;
        this.owner = obj;
        this.textView = textView;
        this.extra = obj2;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Reads the field itself rather than charSequence, so the count reflects its whole
                // current text.
                String obj = ((EditText) this.extra).getText().toString();
                if (obj.length() > 0) {
                    this.textView.setText(obj.length() + "/" + "480");
                    // Disabling starts above 650 while the shown limit is 480; for example, 500
                    // characters show 500/480 in gray with the button enabled.
                    if (obj.length() > 650) {
                        this.textView.setTextColor(Color.parseColor("RED"));
                        this.textView.setText("Disable Button" + obj.length() + "/" + "480");
                        ((MsgLibraryList) this.owner).sendButton.setEnabled(false);
                    } else {
                        this.textView.setTextColor(Color.parseColor("GRAY"));
                        this.textView.setText(obj.length() + "/" + "480");
                        ((MsgLibraryList) this.owner).sendButton.setEnabled(true);
                    }
                }
                // Empty text resets the counter, and the button keeps the state set by the last
                // non-empty text.
                if (obj.length() == 0) {
                    this.textView.setText("0" + "/" + "480");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                return;
            default:
                CustomEditText editText = (CustomEditText) this.textView;
                Html.toHtml(editText.getText());
                Object tag = editText.getTag(R.id.control_tag);
                // The tag at R.id.control_tag holds hint text, which is restored when the field is
                // emptied.
                if (editable.length() == 0 && tag != null) {
                    editText.setHint(tag.toString());
                }
                if (editable.length() > 0) {
                    // At the first line break, keep the text before it here and move the rest into a new edit text.
                    for (int i = 0; i < editable.length(); i++) {
                        // Only the first break is handled, because the loop breaks after it; for
                        // example, ab, a break, then cd keeps ab here as HTML and moves cd into a
                        // new field.
                        if (editable.charAt(i) == '\n') {
                            CharSequence subSequence = editable.subSequence(0, i);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(subSequence);
                            String toHtml = Html.toHtml(spannableStringBuilder);
                            if (toHtml.length() > 0) {
                                InputExtensions.setHtml(editText, toHtml);
                            }
                            // i now points just past the break; if the break was the last
                            // character, editable is cleared and the new field starts empty.
                            i++;
                            if (i == editable.length()) {
                                editable.clear();
                            }
                            int targetIndex = ((InputExtensions) this.owner).editor.getParentView().indexOfChild(editText);
                            // The top field swaps its shown hint for a tag set from extra, which
                            // is restored as the hint once the field is empty again.
                            if (targetIndex == 0) {
                                editText.setHint(null);
                                editText.setTag(R.id.control_tag, (String) this.extra);
                            }
                            targetIndex++;
                            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                            int length = editable.length();
                            // Characters are copied one at a time, so the moved text carries no
                            // spans.
                            if (i < length) {
                                CharSequence subSequence2 = editable.subSequence(i, length);
                                for (int j = 0; j < subSequence2.length(); j++) {
                                    spannableStringBuilder2.append(subSequence2.charAt(j));
                                }
                            }
                            ((InputExtensions) this.owner).insertEditText(targetIndex, spannableStringBuilder2);
                            break;
                        }
                    }
                }
                if (((InputExtensions) this.owner).editor.getEditorListener() != null) {
                    ((InputExtensions) this.owner).editor.getEditorListener().getClass();
                }
                return;
        }
    }
}
