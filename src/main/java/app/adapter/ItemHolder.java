/*
 * A plain holder of four public view and dialog fields, with no behaviour of its own.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {

    public TextView textView;
    public ProgressDialog progressDialog;
    public ImageView deleteButton;
    public ImageView uploadImage;
}
