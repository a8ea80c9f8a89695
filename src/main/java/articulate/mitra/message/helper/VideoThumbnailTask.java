package articulate.mitra.message.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import articulate.mitra.message.model.GreetingsImagesListView;

import app.adapter.GalleryViewHolder;
import app.adapter.GreetingImagesAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Extracts a thumbnail frame from a video off the main thread and shows it in a gallery item.
 */
public final class VideoThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    public final String videoPath;

    /**
     * Held weakly so a running task does not keep the view from being collected.
     */
    public final WeakReference imageViewRef;

    /**
     * The adapter's callback, which checks that the holder still shows the item before showing the
     * frame.
     */
    public final ThumbnailCallback params;

    /** Gets the frame, or null when none could be read, with the view the task was made for. */
    public interface ThumbnailCallback {
        void onThumbnail(ImageView imageView, Bitmap thumbnail);
    }

    public VideoThumbnailTask(ImageView imageView, int i, String path, ThumbnailCallback params) {
        this.imageViewRef = new WeakReference(imageView);
        this.videoPath = path;
        this.params = params;
    }

    /**
     * Reads videoPath, not the paths argument. Returns null when the source cannot be read, and
     * the retriever is released on every path.
     */
    public final Bitmap extractFrame(String... paths) {
        try {
            String path = this.videoPath;
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path, new HashMap());
                // Sync frame closest to the 7 second mark
                return mediaMetadataRetriever.getFrameAtTime(7000000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Bitmap bitmap) {
        ImageView imageView = (ImageView) this.imageViewRef.get();
        ThumbnailCallback params = this.params;
        params.onThumbnail(imageView, bitmap);
    }

    @Override // android.os.AsyncTask
    public final Bitmap doInBackground(String[] paths) {
        return extractFrame(paths);
    }
}
