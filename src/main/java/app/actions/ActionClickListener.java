package app.actions;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.MultiTypeListAdapter;
import articulate.mitra.message.whatsappro.ContactsList;
import viewholder.GroupViewHolder;

/**
 * Click listener built as {@code new ActionClickListener(mode, owner, target)}; the mode picks the
 * action: 2 closes the owner's dialog (target), 3 copies the text of the target TextView to the
 * clipboard (the template rows of TemplatesList), 5 opens the contacts of a group-list row (owner
 * the group list's MultiTypeListAdapter, target the row's GroupViewHolder).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public ActionClickListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 3: {
                Context context = (Context) owner;
                String text = ((TextView) target).getText().toString();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("template", text));
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) owner;
                GroupViewHolder holder = (GroupViewHolder) target;
                Intent intent = new Intent(adapter.context, ContactsList.class);
                intent.putExtra("group_id", holder.groupIdText.getText().toString());
                intent.putExtra("group_name", holder.groupNameText.getText().toString());
                adapter.context.startActivity(intent);
                return;
            }
            default:
                ((Dialog) target).dismiss();
        }
    }
}
