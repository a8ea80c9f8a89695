/*
 * Holds the views of one banner row; BannerServiceAdapter.onCreateViewHolder fills these fields
 * after construction, not the constructor.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder  extends RecyclerView.ViewHolder {
    public TextView pathText;
    public ProgressDialog progressDialog;
    public ImageView deleteButton;
    public ImageView uploadImage;

    public BannerViewHolder(View view) {
        super(view);


    }
}
