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
     * Slots as read in onPostExecute: a is the adapter, b the video path, c the view holder, d the
     * list item.
     */
    public final androidx.fragment.app.g_2 params;

    public VideoThumbnailTask(ImageView imageView, int i, String path, androidx.fragment.app.g_2 params) {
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
        androidx.fragment.app.g_2 params = this.params;
        GreetingImagesAdapter greetingImagesAdapter = (GreetingImagesAdapter) params.a;
        String path = (String) params.b;
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) params.c;
        GreetingsImagesListView greetingsImagesListView = (GreetingsImagesListView) params.d;
        // The holder may have been rebound to another item while this ran; a path mismatch drops
        // the stale frame.
        if (path.equals(galleryViewHolder.typeText)) {
            // With no frame, fall back to the item's image URL.
            if (bitmap == null) {
                GreetingImagesAdapter.loadFromUrl(galleryViewHolder, greetingsImagesListView.getImgUrl());
                return;
            }
            greetingImagesAdapter.bitmapCache.put(path, bitmap);
            galleryViewHolder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override // android.os.AsyncTask
    public final Bitmap doInBackground(String[] paths) {
        return extractFrame(paths);
    }
}
