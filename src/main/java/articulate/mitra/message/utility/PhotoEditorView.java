/*
 * Builds a layered image view with a source image at the bottom, a filter view above it and a
 * brush drawing view on top. Both overlays start hidden and are positioned against the source
 * image so they cover the same area. Applying a filter copies the source's current bitmap into the
 * filter view and shows it.
 */
package articulate.mitra.message.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import articulate.mitra.message.R;

import callbacks.ResultListener;

import editor.BrushDrawingView;
import editor.FilterEffect;
import editor.FilterEffectConfig;
import editor.FilterView;
import editor.SourceImageView;

public final class PhotoEditorView extends RelativeLayout {
    public static final int DEFAULT_INT = 0;
    public final FilterView filterView;

    public final BrushDrawingView brushDrawingView;

    public final SourceImageView source;

    /**
     * Shows the filter view and gives it the bitmap the source holds at this call, then the effect
     * config; the overload below does the same for a FilterEffect.
     */
    public final void setFilterEffect(FilterEffectConfig filterEffectConfig) {
        this.filterView.setVisibility(VISIBLE);
        this.filterView.setSourceBitmap(this.source.getBitmap());
        this.filterView.setFilterEffect(filterEffectConfig);
    }

    public final void setFilterEffect(FilterEffect filterEffect) {
        this.filterView.setVisibility(VISIBLE);
        this.filterView.setSourceBitmap(this.source.getBitmap());
        this.filterView.setFilterEffect(filterEffect);
    }

    public final BrushDrawingView getBrushDrawingView() {
        return this.brushDrawingView;
    }

    public final ImageView getSource() {
        return this.source;
    }

    public PhotoEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.source = new SourceImageView(getContext(), null);
        // The overlay rules below refer to id 1 as the anchor for their top and bottom alignment.
        this.source.setId(1);
        this.source.setAdjustViewBounds(true);
        // Full parent width, wrapped height, centred in the parent; with adjustViewBounds the
        // height follows the image's aspect ratio.
        RelativeLayout.LayoutParams sourceParams = new RelativeLayout.LayoutParams(-1, -2);
        sourceParams.addRule(13, -1);
        int[] attrs = R.styleable.PhotoEditorView;
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, attrs);
            // Index 0 of the PhotoEditorView styleable supplies an optional starting image;
            // without attributes or that drawable the source stays empty.
            Drawable drawable = typedArray.getDrawable(0);
            if (drawable != null) {
                this.source.setImageDrawable(drawable);
            }
        }
        this.brushDrawingView = new BrushDrawingView(getContext());
        this.brushDrawingView.setVisibility(GONE);
        this.brushDrawingView.setId(2);
        // Overlays are centred and aligned to the top and bottom of the source image
        RelativeLayout.LayoutParams brushParams = new RelativeLayout.LayoutParams(-1, -2);
        brushParams.addRule(13, -1);
        brushParams.addRule(6, 1);
        brushParams.addRule(8, 1);
        this.filterView = new FilterView(getContext());
        this.filterView.setId(3);
        this.filterView.setVisibility(GONE);
        RelativeLayout.LayoutParams filterParams = new RelativeLayout.LayoutParams(-1, -2);
        filterParams.addRule(13, -1);
        filterParams.addRule(6, 1);
        filterParams.addRule(8, 1);
        this.source.onImageChangedListener = new ResultListener(this, 27);
        // Children are drawn in the order they are added, so the brush view sits above the filter
        // view, which sits above the source.
        addView(this.source, sourceParams);
        addView(this.filterView, filterParams);
        addView(this.brushDrawingView, brushParams);
    }
}
