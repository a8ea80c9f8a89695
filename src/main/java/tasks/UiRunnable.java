package tasks;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import articulate.mitra.message.editor.AutoMatchMode;
import articulate.mitra.message.editor.EditorState;
import articulate.mitra.message.editor.GreetingEditorActivity;
import articulate.mitra.message.editor.ImageListCallback;
import articulate.mitra.message.model.GreetingsImagesListView;

/**
 * The greeting editor's small tasks, chosen by kind: 24 applies the signature style picked in the
 * style dialog (run through the editor's undo tracking); 26 runs on the image loader's executor and
 * warms Picasso's cache with the random post cards just received, so the strip and the first pick
 * load quickly.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public UiRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                GreetingEditorActivity activity = (GreetingEditorActivity) owner;
                AutoMatchMode mode = (AutoMatchMode) value;
                EditorState state = activity.editorState;
                state.matchMode = mode;
                state.getStyle().applyPreset(mode);
                activity.renderEditorCanvas("Signature style updated");
                return;
            }
            default: {
                ImageListCallback callback = (ImageListCallback) owner;
                for (Object item : (ArrayList<?>) value) {
                    String url = callback.model.getImageUrl((GreetingsImagesListView) item);
                    if (!url.isEmpty()) {
                        Picasso.get().load(url).fetch();
                    }
                }
            }
        }
    }
}
