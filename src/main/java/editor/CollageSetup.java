package editor;

import android.content.Context;

import articulate.mitra.message.utility.PhotoEditorView;

/**
 * Settings an ImageCollage is built from: the screen, the view texts go on, and whether added
 * texts can be pinch-scaled.
 */
public class CollageSetup {
    public final Context context;
    public final PhotoEditorView editorView;
    public boolean pinchTextScalable;

    public CollageSetup(Context context, PhotoEditorView editorView) {
        this.context = context;
        this.editorView = editorView;
    }
}
