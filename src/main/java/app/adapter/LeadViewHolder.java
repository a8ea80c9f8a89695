package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

    /**
     * Row holder for LeadsAdapter mode 0. Its views are looked up and assigned right after
     * inflation.
     */
    public final class LeadViewHolder extends BaseViewHolder {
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
