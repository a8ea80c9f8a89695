/*
 * Two-step runnable for a cropped photo. The (File, Bitmap) constructor builds the checking step
 * (index 0) and the (Bitmap, File) constructor builds the applying step (index 1). The check runs
 * only while the activity is neither finishing nor destroyed. It needs a file that exists and is
 * non-empty plus a bitmap, then wraps the applying step in runWithUndoTracking. The applying step
 * stores the bitmap and writes the path and a default placement into the editor state's
 * PhotoPlacement. It then refreshes the views and marks the overlay selected.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;

import java.io.File;

/** Checks a cropped image and installs it as the editor's overlay photo. */
public final class ImageResultTask implements Runnable {

    /**
     * Set by whichever constructor is used, not passed in: argument order alone picks the step.
     */
    public final int categoryIndex;
    public final GreetingEditorActivity activity;
    public final Bitmap bitmap;
    public final File currentOverlayImagePath;

    public ImageResultTask(GreetingEditorActivity activity, Bitmap bitmap, File imageFile) {
        this.categoryIndex = 1;
        this.activity = activity;
        this.bitmap = bitmap;
        this.currentOverlayImagePath = imageFile;
    }

    public ImageResultTask(GreetingEditorActivity activity, File imageFile, Bitmap bitmap) {
        this.categoryIndex = 0;
        this.activity = activity;
        this.currentOverlayImagePath = imageFile;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        File currentOverlayImagePath = this.currentOverlayImagePath;
        Bitmap imageResult = this.bitmap;
        GreetingEditorActivity editor = this.activity;
        switch (this.categoryIndex) {
            case 0: {
                int fullGreetingImage = GreetingEditorActivity.NO_VALUE;
                if (!editor.isFinishing() && !editor.isDestroyed()) {
                    // The length check rejects a file that exists but holds zero bytes.
                    if (currentOverlayImagePath.exists() && currentOverlayImagePath.length() > 0L && imageResult != null) {
                        editor.runWithUndoTracking(new ImageResultTask(editor, imageResult, currentOverlayImagePath));
                    } else {
                        Toast.makeText(editor, "Unable to read the cropped image.", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            default: {
                // Any categoryIndex other than 0 reaches here, and only the (Bitmap, File)
                // constructor sets 1.
                editor.overlayBitmap = imageResult;
                PhotoPlacement e = editor.editorState.getShadow();
                String absolutePath = currentOverlayImagePath.getAbsolutePath();
                if (absolutePath == null) absolutePath = "";

                // The placement's fontName field carries the overlay image path, empty if none.
                e.fontName = absolutePath;
                e.flipped = true;
                float f = 1f;
                float f2 = 0.2f;
                Math.max(f2, Math.min(f, 1f));
                // Default placement: centre at 0.5 and 0.42, scale 0.32, no rotation, opacity 1.
                e.centerX = 0.5f;
                e.centerY = 0.42f;
                e.scale = 0.32f;
                e.rotation = 0.0f;
                e.opacity = f;
                editor.refreshEditorViews();
                // After the refresh, the overlay view is marked selected and given the selection
                // border drawable.
                View view = editor.overlayImageController.overlay;
                view.setSelected(true);
                view.setBackgroundResource(R.drawable.greeting_editor_overlay_image_selection_border);
            }
        }
    }
}
