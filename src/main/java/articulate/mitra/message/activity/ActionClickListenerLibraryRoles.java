package articulate.mitra.message.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The role that R8 merged into ActionClickListener as its default action, moved out of it with its
 * text unchanged: the close click of a view added by the photo editor library (its PhotoEditor,
 * here j5.y_2: the parent view, the added and the redo views and the editor listener, with the
 * frame screen's remove-view callback inlined). No app code builds this action, so this file stays
 * out of the build (see README).
 */
final class ActionClickListenerLibraryRoles implements View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object payload;
    public final Object holder;

    ActionClickListenerLibraryRoles(Object owner, Object payload, Object holder, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
        this.holder = holder;
    }

    private void removeEditorView(View v) {
        j5.y_2 editor = (j5.y_2) owner;
        View selected = (View) payload;
        ArrayList childViews = editor.e;

        // Only a view still in the list is removed, so a repeated click does nothing.
        if (childViews.size() > 0 && childViews.contains(selected)) {
            ViewGroup parentView = editor.b;
            parentView.removeView(selected);
            childViews.remove(selected);
            editor.f.add(selected);
            ImageFrameHolder frameHolder = editor.g;
            if (frameHolder != null) {
                int size = childViews.size();
                Select_frame_Image frameActivity = frameHolder.activity;
                // The last removal resets the count, list and index. Otherwise the entry at
                // lastIndex is dropped, whichever view was clicked. Example: with 3 images and
                // lastIndex 2, the count becomes 2 and lastIndex 1.
                if (size == 0) {
                    frameActivity.imageCount = 0;
                    frameActivity.imageViews.clear();
                    frameActivity.lastIndex = 0;
                } else {
                    frameActivity.imageCount--;
                    frameActivity.imageViews.remove(frameActivity.lastIndex);
                    frameActivity.lastIndex = frameActivity.imageCount - 1;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            default: removeEditorView(v); break;
        }
    }
}
