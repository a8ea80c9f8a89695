/*
 * Produces a finished greeting in one of two modes. In mode 0 the still image is rendered on the
 * calling thread, and a new thread then writes it to a share file with BitmapTask mode 2. Any
 * other mode exports a video. A rendered overlay frame is placed over activity.videoUri with a
 * Media3 Transformer, which encodes H.264 video and AAC audio into a new output file. The activity
 * keeps the frame, the output file and the Transformer job, and ActivityHolder receives the
 * Transformer's events. Every failure path in the video mode ends with finishExport and a message.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import com.google.common.base.Preconditions;
import androidx.media3.effect.BitmapOverlay;
import androidx.media3.effect.OverlayEffect;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class ShareOrExportTask implements Runnable {
    public final int mode;
    public final GreetingEditorActivity activity;
    public final ExportCheck design;

    public ShareOrExportTask(GreetingEditorActivity activity, ExportCheck design, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.design = design;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Bitmap bitmap = null;
                // OutOfMemoryError is caught together with exceptions, so a render that runs out
                // of memory shows the same message as any other failure.
                try {
                    bitmap = activity.renderImage(design);
                } catch (OutOfMemoryError | Exception ignored) {
                    // A failed render is reported below through the null bitmap.
                }

                if (bitmap == null) {
                    activity.dismissProgressDialog();
                    activity.showToast("Unable to prepare the greeting for sharing.");
                } else {
                    BitmapTask bitmapTask1 = new BitmapTask(activity, bitmap, 2);
                    // Writing the PNG is moved to a separate thread, so the file I/O does not run
                    // on this thread.
                    new Thread(bitmapTask1, "GreetingEditorShareWriter").start();
                }
                return;
            }

            default: {
                // The export may have been cancelled, or the video cleared, after this task was
                // scheduled. In that case nothing is rendered.
                if (activity.exporting && activity.videoUri != null) {
                    Bitmap frame = null;
                    try {
                        frame = activity.renderOverlayFrame(design);
                        if (frame == null) {
                            activity.finishExport("Unable to prepare the video design.");
                            return;
                        }

                        File video = activity.createVideoExportFile();
                        if (video == null) {
                            // The frame has not yet been handed to the activity, so it is recycled
                            // here before reporting the error.
                            if (!frame.isRecycled()) {
                                frame.recycle();
                            }
                            activity.finishExport("Unable to create the video output file.");
                            return;
                        }

                        // From here on the activity holds the frame and the file. The catch blocks
                        // below therefore leave a frame alone once it is stored in
                        // exportFrameBitmap.
                        activity.exportFrameBitmap = frame;
                        activity.exportVideoFile = video;

                        List overlays = Collections.singletonList(BitmapOverlay.createStaticBitmapOverlay(frame));
                        OverlayEffect overlayEffect = new OverlayEffect(overlays);
                        // The first list is empty because there are no audio processors. The
                        // second list holds the overlay as the only video effect.
                        Effects effects = new Effects(Collections.emptyList(), Collections.singletonList(overlayEffect));

                        Uri uri = activity.videoUri;
                        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                        mediaItemBuilder.setUri(uri);
                        MediaItem mediaItem = mediaItemBuilder.build();
                        EditedMediaItem.Builder editedItemBuilder = new EditedMediaItem.Builder(mediaItem);
                        // The source audio is kept and encoded with the audio MIME type set below.
                        editedItemBuilder.setRemoveAudio(false);
                        editedItemBuilder.setEffects(effects);
                        EditedMediaItem request = editedItemBuilder.build();

                        Transformer.Builder builder = new Transformer.Builder(activity);
                        String mimeType = MimeTypes.normalizeMimeType("video/avc");
                        // Preconditions.checkArgument throws IllegalArgumentException if the
                        // normalized type is not a video type. That exception is caught below and
                        // reported as a failed start.
                        Preconditions.checkArgument(MimeTypes.isVideo(mimeType), "Not a video MIME type: %s", mimeType);
                        builder.setVideoMimeType(mimeType);
                        String str = MimeTypes.normalizeMimeType("audio/mp4a-latm");
                        Preconditions.checkArgument(MimeTypes.isAudio(str), "Not an audio MIME type: %s", str);
                        builder.setAudioMimeType(str);
                        ActivityHolder activityHolder = new ActivityHolder(activity);
                        builder.addListener(activityHolder);
                        activity.videoExportJob = builder.build();
                        // The 0% message is shown before the job starts, so the dialog already
                        // reads as exporting when startExportProgress begins its updates.
                        activity.updateProgressMessage("Exporting video… 0%");
                        activity.videoExportJob.start(request, video.getAbsolutePath());
                        activity.startExportProgress();
                    } catch (OutOfMemoryError error) {
                        // The frame is recycled only if it was never stored on the activity. For
                        // example, a failure inside createVideoExportFile recycles it, while a
                        // failure after it was stored in exportFrameBitmap does not.
                        if (frame != null && frame != activity.exportFrameBitmap && !frame.isRecycled()) {
                            frame.recycle();
                        }
                        activity.finishExport("Not enough memory to export this video.");
                    } catch (Exception error) {
                        Log.e("GREETING_VIDEO_EXPORT", "Unable to start video export", error);
                        if (frame != null && frame != activity.exportFrameBitmap && !frame.isRecycled()) {
                            frame.recycle();
                        }
                        activity.finishExport("Unable to start video export.");
                    }
                } else {
                    activity.finishExport("Video export was cancelled.");
                }
            }
        }
    }
}
