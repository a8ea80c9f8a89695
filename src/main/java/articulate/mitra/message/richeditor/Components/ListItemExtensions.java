package articulate.mitra.message.richeditor.Components;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.richeditor.RichEditor;

/**
 * Bulleted and numbered lists of a {@link RichEditor}: a list block holds one row (the editor's
 * list item layout) per item. Enter starts a new item; Enter in an empty item ends the list.
 */
public final class ListItemExtensions {
    public final RichEditor editor;

    public ListItemExtensions(RichEditor editor) {
        this.editor = editor;
    }

    /** Starts a list after the active block (in its place when that block is empty text). */
    public LinearLayout insertList(boolean ordered) {
        int index = editor.nextIndex();
        View active = editor.getActiveView();
        if (RichEditor.getViewType(active) == RichEditor.TYPE_INPUT && ((EditText) active).getText().length() == 0
                && editor.indexOfChild(active) >= 0) {
            index = editor.indexOfChild(active);
            editor.removeView(active);
        }
        LinearLayout list = newList(ordered, index);
        addItem(list, 0, null).requestFocus();
        return list;
    }

    /** An empty list block at index. */
    public LinearLayout newList(boolean ordered, int index) {
        LinearLayout list = new LinearLayout(editor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        RichEditor.Block block = new RichEditor.Block(RichEditor.TYPE_LIST);
        block.ordered = ordered;
        list.setTag(block);
        editor.addView(list, index);
        return list;
    }

    /** Adds a row at index and returns its edit text. */
    public EditText addItem(LinearLayout list, int index, CharSequence text) {
        View row = LayoutInflater.from(editor.getContext()).inflate(editor.listItemLayout, list, false);
        EditText itemText = row.findViewById(R.id.txtText);
        editor.getInputExtensions().prepare(itemText, RichEditor.TYPE_LIST_ITEM);
        if (text != null) {
            itemText.setText(text);
        }
        itemText.addTextChangedListener(new ItemWatcher(itemText));
        list.addView(row, index);
        renumber(list);
        return itemText;
    }

    private void renumber(LinearLayout list) {
        boolean ordered = RichEditor.blockOf(list).ordered;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView order = list.getChildAt(i).findViewById(R.id.lblOrder);
            order.setText(ordered ? (i + 1) + "." : "\u2022");
        }
    }

    /** Backspace in an empty item: the item goes (the list too when it was the last one). */
    public boolean removeItem(View itemText) {
        View row = (View) itemText.getParent();
        LinearLayout list = (LinearLayout) row.getParent();
        int index = list.indexOfChild(row);
        list.removeView(row);
        if (list.getChildCount() == 0) {
            int listIndex = editor.indexOfChild(list);
            editor.removeView(list);
            if (listIndex > 0) {
                editor.getInputExtensions().focusEnd(editor.getChildAt(listIndex - 1));
            } else if (editor.getChildCount() == 0) {
                editor.getInputExtensions().insertEditText(0, null);
            }
        } else {
            renumber(list);
            editor.getInputExtensions().focusEnd(list.getChildAt(Math.max(0, index - 1)).findViewById(R.id.txtText));
        }
        return true;
    }

    public EditText lastItemText(View list) {
        LinearLayout layout = (LinearLayout) list;
        return layout.getChildCount() == 0 ? null
                : (EditText) layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.txtText);
    }

    public void restyle(View list) {
        LinearLayout layout = (LinearLayout) list;
        for (int i = 0; i < layout.getChildCount(); i++) {
            editor.getInputExtensions().applyStyle((EditText) layout.getChildAt(i).findViewById(R.id.txtText));
        }
    }

    /** The list as an HTML ul or ol, "" when every item is empty. */
    public String toHtml(View list) {
        LinearLayout layout = (LinearLayout) list;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            EditText itemText = layout.getChildAt(i).findViewById(R.id.txtText);
            String inner = InputExtensions.innerHtml(itemText.getText());
            if (!inner.isEmpty()) {
                items.append("<li").append(InputExtensions.styleAttribute(RichEditor.blockOf(itemText)))
                        .append(">").append(inner).append("</li>");
            }
        }
        if (items.length() == 0) {
            return "";
        }
        String tag = RichEditor.blockOf(list).ordered ? "ol" : "ul";
        return "<" + tag + ">" + items + "</" + tag + ">";
    }

    /** Enter splits the item; Enter in an empty item ends the list with a new text block. */
    private final class ItemWatcher implements TextWatcher {
        private final EditText itemText;

        ItemWatcher(EditText itemText) {
            this.itemText = itemText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int at = editable.toString().indexOf('\n');
            if (at < 0) {
                return;
            }
            View row = (View) itemText.getParent();
            LinearLayout list = (LinearLayout) row.getParent();
            CharSequence rest = editable.subSequence(at + 1, editable.length());
            CharSequence before = editable.subSequence(0, at);
            itemText.setText(before);
            if (before.length() == 0 && rest.length() == 0) {
                list.removeView(row);
                renumber(list);
                editor.getInputExtensions().insertEditText(editor.indexOfChild(list) + 1, null);
                if (list.getChildCount() == 0) {
                    editor.removeView(list);
                }
                return;
            }
            addItem(list, list.indexOfChild(row) + 1, rest).requestFocus();
        }
    }
}
