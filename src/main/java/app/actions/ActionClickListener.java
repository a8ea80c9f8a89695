package app.actions;

import android.content.Intent;
import android.view.View;

import app.adapter.MultiTypeListAdapter;
import articulate.mitra.message.whatsappro.ContactsList;
import viewholder.GroupViewHolder;

/**
 * Click on a row of the group list. kind 5 is the only kind built here: owner is the group list's
 * MultiTypeListAdapter and payload the row's holder, whose texts give the group id and name that
 * ContactsList opens with.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) owner;
                GroupViewHolder holder = (GroupViewHolder) payload;
                Intent intent = new Intent(adapter.context, ContactsList.class);
                intent.putExtra("group_id", holder.groupIdText.getText().toString());
                intent.putExtra("group_name", holder.groupNameText.getText().toString());
                adapter.context.startActivity(intent);
                return;
            }
        }
    }
}
