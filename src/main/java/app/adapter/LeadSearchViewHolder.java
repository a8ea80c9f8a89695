/*
 * Plain holder for a lead card's views, kept in public mutable fields.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves every view null; LeadSearchAdapter.onCreateViewHolder assigns them, so use
 * them only after that.
 */
public final class LeadSearchViewHolder extends RecyclerView.ViewHolder {

    public ImageView whatsappButton;
    public ImageView shareButton;
    public ImageView callButton;
    public ImageView deleteButton;
    /**
     * The card that ShareDialogClickListener renders into an image file when sharing as an image.
     */
    public CardView cardView;
    public TextView nameView;
    public TextView addressView;
    public TextView mobileView;
    public TextView locationView;
    public TextView keywordView;
    public TextView dateView;

    public LeadSearchViewHolder(View view) {
        super(view);
    }
}
