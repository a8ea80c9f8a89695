package compat;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.ListItemClickListener;
import app.adapter.MultiViewAdapter;
import articulate.mitra.message.activity.GreetingsHome;

/**
 * Item click listener of the greeting category grid (kind 1): a tap anywhere on a row opens the
 * category the same way a tap on its image does.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final GreetingsHome activity;
    public final int kind;

    public ItemClickHandler(GreetingsHome activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ListItemClickListener(position, (MultiViewAdapter) parent.getAdapter(), 2).onClick(view);
    }
}
