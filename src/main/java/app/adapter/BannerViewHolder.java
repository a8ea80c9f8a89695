package app.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

/**
 * The constructor leaves the fields null; the adapter assigns them after inflating the row.
 */
public final class BannerViewHolder  extends BaseViewHolder {
    public TextView pathText;
    public ProgressDialog progressDialog;
    public ImageView deleteButton;
    public ImageView uploadImage;

    public BannerViewHolder(View view) {
        super(view);


    }
}
