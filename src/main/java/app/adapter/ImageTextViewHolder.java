/*
 * Holds a list row with an image and a caption for MainListAdapter. Views are looked up once in
 * the constructor. Tapping the image passes this holder, the adapter and the given
 * ImageUploadHolder to ActionClickListener2 with code 5. The listener is set here, not when a row
 * is bound, so it stays tied to the same ImageUploadHolder for the holder's whole life.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui3.MainListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;

/**
 * ViewHolder class for a list item with an ImageView and a TextView.
 **/
public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public final MainListAdapter adapter;
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextViewHolder(MainListAdapter mainListAdapter, View view, ImageUploadHolder imageUploadHolder) {
        super(view);
        adapter = mainListAdapter;
        imageView = (ImageView) view.findViewById(R.id.imageView5);
        textView = (TextView) view.findViewById(R.id.textView15);
        imageView.setOnClickListener(new ActionClickListener2(this, mainListAdapter, imageUploadHolder, 5));
    }
}
