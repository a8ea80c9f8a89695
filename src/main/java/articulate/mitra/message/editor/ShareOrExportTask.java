package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Mode 0 renders a share image and passes it to a background writer. Any other mode starts a video
 * export with the rendered design laid over the local video.
 */
public final class ShareOrExportTask implements Runnable {
    public final int mode;
    public final GreetingEditorActivity activity;
    public final SnapFlags design;

    public ShareOrExportTask(GreetingEditorActivity activity, SnapFlags design, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.design = design;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Bitmap bitmap = null;
                try {
                    bitmap = activity.renderSharePreviewBitmap(design);
                } catch (OutOfMemoryError | Exception ignored) {
                    // A failed render is reported below through the null bitmap.
                }

                if (bitmap == null) {
                    activity.dismissProgressDialog();
                    activity.showToast("Unable to prepare the greeting for sharing.");
                } else {
                    // BitmapTask mode 2 writes this bitmap and then recycles it, so it must not be
                    // used after this hand-off.
                    BitmapTask bitmapTask1 = new BitmapTask(activity, bitmap, 2);
                    new Thread(bitmapTask1, "GreetingEditorShareWriter").start();
                }
                return;
            }

            default: {
                // Export only starts while exporting is still set and a local video exists.
                // Otherwise it reports cancellation.
                if (activity.exporting && activity.localVideoUri != null) {
                    Bitmap frame = null;
                    try {
                        frame = activity.renderGreetingBitmap(design);
                        if (frame == null) {
                            activity.onExportFinished("Unable to prepare the video design.");
                            return;
                        }

                        File video = activity.createExportVideoFile();
                        if (video == null) {
                            // The frame has not been handed to the activity yet, so it is recycled
                            // here.
                            if (!frame.isRecycled()) {
                                frame.recycle();
                            }
                            activity.onExportFinished("Unable to create the video output file.");
                            return;
                        }

                        // From here on the activity owns the frame. The catch blocks below skip
                        // recycling it while it is still renderedBitmap.
                        activity.renderedBitmap = frame;
                        activity.exportFile = video;

                        List overlays = Collections.singletonList(new s1.b_2(frame));
                        s1.l1_2 overlayEffect = new s1.l1_2(overlays);
                        u3.i0_2 effects = new u3.i0_2(Collections.emptyList(), Collections.singletonList(overlayEffect));

                        Uri uri = activity.localVideoUri;
                        l1.b0_2 mediaItemBuilder = new l1.b0_2();
                        mediaItemBuilder.b = uri;
                        l1.n0_2 mediaItem = mediaItemBuilder.a();
                        u3.b0_2 editedItemBuilder = new u3.b0_2(mediaItem);
                        editedItemBuilder.b = false;
                        editedItemBuilder.g = effects;
                        u3.c0_2 request = new u3.c0_2(editedItemBuilder);

                        u3.x1_2 builder = new u3.x1_2(activity);
                        String mimeType = l1.t0_2.n("video/avc");
                        com.bumptech.glide.d_2.j(l1.t0_2.m(mimeType), "Not a video MIME type: %s", mimeType);
                        builder.c = mimeType;
                        String str = l1.t0_2.n("audio/mp4a-latm");
                        com.bumptech.glide.d_2.j(l1.t0_2.j(str), "Not an audio MIME type: %s", str);
                        builder.b = str;
                        ActivityHolder activityHolder = new ActivityHolder(activity);
                        builder.i.a(activityHolder);
                        activity.imageLoadTask = builder.a();
                        // Progress starts at 0% before the export begins, so the message is
                        // already set when the first update arrives.
                        activity.setProgressMessage("Exporting video… 0%");
                        activity.imageLoadTask.l(request, video.getAbsolutePath());
                        activity.scheduleDeferredRender();
                    } catch (OutOfMemoryError error) {
                        // Recycles the frame only if it never reached the activity; the activity's
                        // copy stays usable.
                        if (frame != null && frame != activity.renderedBitmap && !frame.isRecycled()) {
                            frame.recycle();
                        }
                        activity.onExportFinished("Not enough memory to export this video.");
                    } catch (Exception error) {
                        Log.e("GREETING_VIDEO_EXPORT", "Unable to start video export", error);
                        if (frame != null && frame != activity.renderedBitmap && !frame.isRecycled()) {
                            frame.recycle();
                        }
                        activity.onExportFinished("Unable to start video export.");
                    }
                } else {
                    activity.onExportFinished("Video export was cancelled.");
                }
            }
        }
    }
}
