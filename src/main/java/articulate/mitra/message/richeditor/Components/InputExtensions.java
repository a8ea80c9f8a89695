package articulate.mitra.message.richeditor.Components;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import articulate.mitra.message.activity.EditTextWatcher;
import articulate.mitra.message.richeditor.RichEditor;

/**
 * The text blocks of a {@link RichEditor}: creates the edit texts (a new one each time Enter is
 * pressed, through EditTextWatcher), applies their style (heading, bold, italic, indent, quote,
 * colour) and turns one into HTML.
 */
public final class InputExtensions {
    private static final int INDENT_DP = 24;

    public final RichEditor editor;

    public InputExtensions(RichEditor editor) {
        this.editor = editor;
    }

    /** Puts a new text block at index; the first block shows the editor's placeholder. */
    public CustomEditText insertEditText(int index, CharSequence text) {
        CustomEditText editText = newEditText(RichEditor.TYPE_INPUT);
        if (index == 0) {
            editText.setHint(editor.getPlaceHolder());
        }
        editText.addTextChangedListener(new EditTextWatcher(this, editText, editor.getPlaceHolder(), 1));
        // Added before its text is set, so a line break in the text splits after this block.
        editor.addView(editText, index);
        if (text != null) {
            editText.setText(text);
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        return editText;
    }

    /** Starts the content again with one empty block at index. */
    public void resetInput(int index, CharSequence text) {
        insertEditText(index, text);
    }

    /** A styled edit text of the given block kind that reports focus and Backspace to the editor. */
    public CustomEditText newEditText(int type) {
        CustomEditText editText = new CustomEditText(editor.getContext(), null);
        prepare(editText, type);
        return editText;
    }

    /** Makes an edit text a block of the given kind. */
    public void prepare(EditText editText, int type) {
        editText.setTag(new RichEditor.Block(type));
        editText.setOnFocusChangeListener(new FocusListener());
        editText.setOnKeyListener(new BackspaceListener());
        applyStyle(editText);
    }

    /** Colours the text of the given view, or of the active block when view is null. */
    public void updateTextColor(TextView view, String color) {
        View target = view != null ? view : editor.getActiveView();
        if (target instanceof EditText) {
            RichEditor.blockOf(target).color = color;
            applyStyle((EditText) target);
        }
    }

    public void applyStyle(EditText editText) {
        RichEditor.Block block = RichEditor.blockOf(editText);
        int size = block.heading == 1 ? 23 : block.heading == 2 ? 20 : block.heading == 3 ? 18 : 16;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int style = (block.bold ? Typeface.BOLD : 0) | (block.italic ? Typeface.ITALIC : 0);
        editText.setTypeface(editor.getTypeface(style, block.heading > 0));
        float density = editor.getResources().getDisplayMetrics().density;
        int left = (int) ((8 + block.indent * INDENT_DP + (block.quote ? 12 : 0)) * density);
        editText.setPadding(left, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        editText.setBackgroundColor(block.quote ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
        editText.setTextColor(block.color != null ? Color.parseColor(block.color) : Color.parseColor("#222222"));
    }

    /** Styles every text block again, after the fonts change. */
    public void restyleAll() {
        for (int i = 0; i < editor.getChildCount(); i++) {
            View child = editor.getChildAt(i);
            if (RichEditor.getViewType(child) == RichEditor.TYPE_INPUT) {
                applyStyle((EditText) child);
            } else if (RichEditor.getViewType(child) == RichEditor.TYPE_LIST) {
                editor.getListItemExtensions().restyle(child);
            }
        }
    }

    /** A text block as one HTML element, "" when it is empty. */
    public String toHtml(EditText editText) {
        String inner = innerHtml(editText.getText());
        if (inner.isEmpty()) {
            return "";
        }
        RichEditor.Block block = RichEditor.blockOf(editText);
        if (block.bold) {
            inner = "<b>" + inner + "</b>";
        }
        if (block.italic) {
            inner = "<i>" + inner + "</i>";
        }
        String tag = block.heading > 0 ? "h" + block.heading : "p";
        String html = "<" + tag + styleAttribute(block) + ">" + inner + "</" + tag + ">";
        return block.quote ? "<blockquote>" + html + "</blockquote>" : html;
    }

    public static String styleAttribute(RichEditor.Block block) {
        String style = "";
        if (block.indent > 0) {
            style += "margin-left:" + block.indent * INDENT_DP + "px;";
        }
        if (block.color != null) {
            style += "color:" + block.color + ";";
        }
        return style.isEmpty() ? "" : " style=\"" + style + "\"";
    }

    /** The HTML of styled text without the paragraph Html.toHtml wraps it in. */
    public static String innerHtml(Spanned text) {
        if (text.toString().trim().isEmpty()) {
            return "";
        }
        return Html.toHtml(text).trim()
                .replaceAll("(?s)^<p[^>]*>", "")
                .replaceAll("(?s)</p>$", "")
                .replaceAll("(?s)</p>\\s*<p[^>]*>", "<br>");
    }

    /** Sets a view's text from HTML. */
    public static void setHtml(TextView textView, String html) {
        textView.setText(trimSpanned(Html.fromHtml(html)));
    }

    /** The text without the line breaks Html.fromHtml leaves at its end. */
    public static CharSequence trimSpanned(Spanned spanned) {
        int end = spanned.length();
        while (end > 0 && spanned.charAt(end - 1) == '\n') {
            end--;
        }
        return spanned.subSequence(0, end);
    }

    private final class FocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                editor.setActiveView(view);
            }
        }
    }

    /** Backspace in an empty block removes it and moves to the block before. */
    private final class BackspaceListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                    || ((EditText) view).getText().length() > 0) {
                return false;
            }
            if (RichEditor.getViewType(view) == RichEditor.TYPE_LIST_ITEM) {
                return editor.getListItemExtensions().removeItem(view);
            }
            int index = editor.indexOfChild(view);
            if (index <= 0) {
                return false;
            }
            editor.removeView(view);
            focusEnd(editor.getChildAt(index - 1));
            return true;
        }
    }

    /** Puts the cursor at the end of the last text of a block. */
    public void focusEnd(View block) {
        EditText last = null;
        if (block instanceof EditText) {
            last = (EditText) block;
        } else if (RichEditor.getViewType(block) == RichEditor.TYPE_LIST) {
            last = editor.getListItemExtensions().lastItemText(block);
        }
        if (last != null) {
            last.requestFocus();
            last.setSelection(last.getText().length());
        }
    }
}
