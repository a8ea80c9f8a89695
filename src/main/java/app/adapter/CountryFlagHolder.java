/*
 * Plain holder carrying a single ImageView reference for a flag image.
 */
package app.adapter;

import android.widget.ImageView;

public final class CountryFlagHolder {
    public ImageView flagImage;
}
