package app.greeting.task;

import android.net.Uri;

import articulate.mitra.message.editor.CachedBitmap;
import articulate.mitra.message.editor.EditorRunnable;
import articulate.mitra.message.editor.GreetingEditorActivity;

/**
 * Reads a local video's size and preview frame off the main thread, then hands the result to the
 * editor on the main thread (EditorRunnable kind 0, which drops it when a newer load started). Used
 * for a video passed in the editor's intent.
 */
public final class DispatchTask implements Runnable {
    public final GreetingEditorActivity activity;
    public final Uri uri;
    public final int token;
    public final int kind;

    public DispatchTask(GreetingEditorActivity activity, Uri uri, int token, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        CachedBitmap info = activity.readVideoInfo(uri);
        activity.runOnUiThread(new EditorRunnable(activity, token, info, uri, 0));
    }
}
