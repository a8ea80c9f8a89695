/*
 * A RecyclerView row holder whose nine view fields are not set by the constructor and are left for
 * the caller to assign; its context menu offers a single "unblock" entry.
 */
package app.adapter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GreetingImageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public ImageView videoIcon;
    public TextView footerView;
    public ImageView badgeIcon;
    public ImageView rootView;
    public TextView captionText;
    public TextView nameText;
    public TextView subtitleView;
    public TextView badgeText;
    public ImageView thumbnail;

    public GreetingImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The entry's item id is the long-pressed view's id, so the selected MenuItem's
        // getItemId() returns that view's id.
        contextMenu.add(Menu.NONE, v.getId(), Menu.NONE, "unblock");
    }
}
