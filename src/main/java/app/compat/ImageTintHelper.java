/*
 * Keeps an ImageView's drawable prepared and tinted. loadFromAttributes reads the view's XML
 * attributes once, filling in a drawable from a resource id when the view has none and applying
 * any tint list and tint mode found there. setImageResourceId swaps the drawable later and then
 * calls applyTint, which tints the current drawable with tintList against the view's drawable
 * state. Each drawable set through this helper goes through DrawableHelper.fixDrawable first.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import imaging.ImageTints;
import resources.Drawables;
import styleable.Styleables;
import tint.TintAttributes;
import viewcompat.ViewAttributes;

/**
 * Helper for applying tint to an {@link ImageView}.
 */
public final class ImageTintHelper {

	public final ImageView imageView;
	public int resId = 0;
	/**
	 * Read only by applyTint; while it is null, applyTint leaves the drawable untinted.
	 */
	public TintSpec tintList;

	public ImageTintHelper(ImageView imageView) {
		this.imageView = imageView;
	}

	public final void applyTint() {
		ImageView imageView = this.imageView;
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			DrawableHelper.fixDrawable(drawable);
		}
		if (drawable != null) {
			TintSpec tint = this.tintList;
			if (tint != null) {
				// Tints against the view's current drawable state, so the colour picked from
				// tintList matches the state the view is in now.
				TintManager.tintDrawable(
						drawable,
						tint,
						imageView.getDrawableState());
			}
		}
	}

	public final void loadFromAttributes(
			AttributeSet attributeSet,
			int defStyleAttr) {
		Drawable drawable;
		int resourceId;
		ImageView imageView = this.imageView;
		Context context = imageView.getContext();
		int[] attrs = Styleables.IMAGE_VIEW;
		TintAttributes attributes = TintAttributes.obtain(context, attributeSet, attrs, defStyleAttr);
		ViewAttributes.saveAttributeData(
				imageView,
				(Context) imageView.getContext(),
				(int[]) attrs,
				(AttributeSet) attributeSet,
				(TypedArray) ((TypedArray) attributes.typedArray),
				(int) defStyleAttr);
		try {
			Drawable currentDrawable;
			drawable = currentDrawable = ((ImageView) imageView).getDrawable();
			// The resource at index 1 is used only when the view has no drawable yet; a missing id
			// of -1 or a failed load keeps the existing one, and drawable then holds whichever is
			// shown for the fix-up below.
			if (currentDrawable == null && (resourceId = attributes.getResourceId(1, -1)) != -1 && (drawable = Drawables.getDrawable(imageView.getContext(), resourceId)) != null) {
				((ImageView) imageView).setImageDrawable(drawable);
			}
			if (drawable != null) {
				DrawableHelper.fixDrawable(drawable);
			}
			if (attributes.hasValue(2)) {
				ImageTints.setTintList(
						imageView,
						attributes.getColorStateList(2));
			}
			if (attributes.hasValue(3)) {
				// Index 3 is read with -1 as the default and converted by parseTintMode with null
				// as the fallback.
				ImageTints.setTintMode(
						imageView,
						DrawableHelper.parseTintMode(attributes.getInt(3, -1), null));
			}
		} finally {
			// Recycled in finally, so the typed array is released even when loading a drawable
			// throws; attributes must not be read after this.
			attributes.recycle();
		}
	}

	public final void setImageResourceId(int drawable) {
		ImageView imageView = this.imageView;
		// Resource id 0 clears the image; either way applyTint runs afterwards, and with no
		// drawable it changes nothing.
		if (drawable != 0) {
			Drawable loaded = Drawables.getDrawable(imageView.getContext(), drawable);
			if (loaded != null) {
				DrawableHelper.fixDrawable(loaded);
			}
			((ImageView) imageView).setImageDrawable(loaded);
		} else {
			((ImageView) imageView).setImageDrawable(null);
		}
		this.applyTint();
	}
}
