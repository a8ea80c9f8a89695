package callbacks;

import android.graphics.Bitmap;

import articulate.mitra.message.utility.PhotoEditorView;

import editor.FilterEffect;
import editor.SourceImageView;

/**
 * Mode 27: when the photo editor's source image changes, the filter layer is reset and given
 * the new bitmap.
 */
public final class ResultListener implements SourceImageView.OnImageChangedListener {
    public final int mode;
    public final PhotoEditorView editorView;

    public ResultListener(PhotoEditorView editorView, int mode) {
        this.mode = mode;
        this.editorView = editorView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        editorView.filterView.setFilterEffect(FilterEffect.NONE);
        editorView.filterView.setSourceBitmap(bitmap);
    }
}
