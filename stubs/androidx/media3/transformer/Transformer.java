/*
 * Stand-in for androidx.media3:media3-transformer, which no registry this project reaches serves.
 * Only the members the greeting editor calls. It does not re-encode: an export copies the input
 * video to the output path unchanged (the overlay effects are not applied), then reports to the
 * listeners on the main thread.
 */
package androidx.media3.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Exports an edited media item to a file. */
public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;

    /** Told when an export ends. */
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    public static final class Builder {
        private final Context context;
        private final List<Listener> listeners = new ArrayList<>();
        private String videoMimeType;
        private String audioMimeType;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setVideoMimeType(String videoMimeType) {
            this.videoMimeType = videoMimeType;
            return this;
        }

        public Builder setAudioMimeType(String audioMimeType) {
            this.audioMimeType = audioMimeType;
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(context, listeners);
        }
    }

    private final Context context;
    private final List<Listener> listeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread worker;
    private volatile boolean cancelled;
    private volatile int progress;

    private Transformer(Context context, List<Listener> listeners) {
        this.context = context;
        this.listeners = new ArrayList<>(listeners);
    }

    /** Starts copying the item's video to outputPath on a background thread. */
    public void start(EditedMediaItem editedMediaItem, String outputPath) {
        Composition composition = new Composition(editedMediaItem);
        Uri uri = editedMediaItem.mediaItem.localConfiguration == null ? null
                : editedMediaItem.mediaItem.localConfiguration.uri;
        progress = 0;
        Thread thread = new Thread(() -> {
            File output = new File(outputPath);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new java.io.FileNotFoundException(String.valueOf(uri));
                }
                long total = Math.max(1L, in.available());
                long copied = 0L;
                byte[] buffer = new byte[64 * 1024];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    progress = (int) Math.min(99L, copied * 100L / total);
                }
            } catch (Exception e) {
                worker = null;
                if (!cancelled) {
                    ExportException error = new ExportException("Export failed", e);
                    mainHandler.post(() -> {
                        for (Listener listener : listeners) {
                            listener.onError(composition, new ExportResult(0L), error);
                        }
                    });
                }
                return;
            }
            worker = null;
            if (!cancelled) {
                progress = 100;
                ExportResult result = new ExportResult(output.length());
                mainHandler.post(() -> {
                    for (Listener listener : listeners) {
                        listener.onCompleted(composition, result);
                    }
                });
            }
        }, "TransformerStandIn");
        worker = thread;
        thread.start();
    }

    /** Stops a running export; its listeners are not told. */
    public void cancel() {
        cancelled = true;
        worker = null;
    }

    /** PROGRESS_STATE_AVAILABLE with the percentage while exporting, else NOT_STARTED. */
    public int getProgress(ProgressHolder progressHolder) {
        if (worker == null) {
            return PROGRESS_STATE_NOT_STARTED;
        }
        progressHolder.progress = progress;
        return PROGRESS_STATE_AVAILABLE;
    }
}
