/*
 * Plain holder grouping an image view with title and subtitle texts.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MediaItemViews {

    public ImageView imageView;
    public TextView titleText;
    public TextView subtitleText;
}
