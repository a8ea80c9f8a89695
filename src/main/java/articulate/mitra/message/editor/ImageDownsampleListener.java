/*
 * Sets an ImageDecoder sample size from the image header, so the decoded bitmap stays within a
 * per-kind edge limit, and forces a software bitmap.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AppCompatActivity;
import android.graphics.ImageDecoder;

import articulate.mitra.message.helper.ImageCropingView;

/** Picks a power-of-two sample size so decoded images stay under a size limit. */
public final class ImageDownsampleListener implements ImageDecoder.OnHeaderDecodedListener {
	public final AppCompatActivity activity;
	/**
	 * Kind 0 limits edges to 2000 pixels and kind 1 to 1600. Any other value uses 2400 and casts
	 * the owner to ImageCropingView.
	 */
	public final int kind;
	public ImageDownsampleListener(AppCompatActivity activity, int kind) {
		super();
		this.kind = kind;
		this.activity = activity;
	}

	@Override public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
		switch(kind) {
			case(0):
				GreetingEditorActivity activity = (GreetingEditorActivity) this.activity;
				final int width = info.getSize().getWidth();
				final int height = info.getSize().getHeight();
				int sample = 1;
				// Doubling stops at the first power of two that brings both integer-divided sides
				// within the limit. For example, 5000 × 3000 tries 1, then 2, then 4, where 1250
				// and 750 both fit. A size of zero keeps 1.
				while (width / sample > 2000 || height / sample > 2000) {
					sample *= 2;
				}
				decoder.setTargetSampleSize(Math.max(1, sample));
				// The software allocator yields a bitmap whose pixels can be read and drawn with a
				// software Canvas, which a hardware bitmap does not allow.
				decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
				break;
			case(1):
				activity = (GreetingEditorActivity) this.activity;
				final int drawableWidth = info.getSize().getWidth();
				final int drawableHeight = info.getSize().getHeight();
				int sampleSize = 1;
				while (drawableWidth / sampleSize > 1600 || drawableHeight / sampleSize > 1600) {
					sampleSize *= 2;
				}
				decoder.setTargetSampleSize(Math.max(1, sampleSize));
				decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
				break;
			default:
				ImageCropingView activity1 = (ImageCropingView) this.activity;
				final int imageWidth = info.getSize().getWidth();
				final int imageHeight = info.getSize().getHeight();
				int sample1 = 1;
				while (imageWidth / sample1 > 2400 || imageHeight / sample1 > 2400) {
					sample1 *= 2;
				}
				decoder.setTargetSampleSize(Math.max(1, sample1));
				decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
				break;
		}
	}
}
