/*
 * Holds the views of one gallery cell, looked up once when the holder is created so binding code
 * can set the picture, video icon, title and type badge without searching the layout again.
 * Callers fill the VideoThumbnailTask reference and the type string for each item.
 * MultiActionClickListener reads the holder's current adapter position when a cell is tapped.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.VideoThumbnailTask;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public VideoThumbnailTask helper;

    /**
     * Starts as an empty string rather than null, so it can be compared or shown before any item
     * is bound.
     */
    public String typeText = "";

    public final View imageContainer;

    public final ImageView imageView;
    public final ImageView videoIcon;
    public final TextView titleText;
    public final TextView typeBadge;

    public GalleryViewHolder(View view) {
        super(view);
        this.imageContainer = view.findViewById(R.id.gallery_image_container);
        this.imageView = (ImageView) view.findViewById(R.id.imageView5);
        this.videoIcon = (ImageView) view.findViewById(R.id.videoicon);
        this.titleText = (TextView) view.findViewById(R.id.textView15);
        this.typeBadge = (TextView) view.findViewById(R.id.gallery_type_badge);
    }
}
