/*
 * Holds the views of one lead row. The fields are null after construction until
 * LeadsAdapter.onCreateViewHolder looks them up and assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

    public final class LeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView moreButton;
        public TextView addressView;
        public TextView nameView;
        public TextView dateView;
        public TextView locationView;
        public LeadViewHolder(View itemView) {
            super(itemView);
        }
    }
