package articulate.mitra.message.editor;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import articulate.mitra.message.R;
import articulate.mitra.message.model.GreetingsImagesListView;
import app.adapter.MultiActionClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RecyclerView adapter for the greeting image/video strip.
 */
public final class GreetingImageAdapter extends RecyclerView.Adapter {

    // ---------- Dependencies ----------

    public final GreetingImageLoader source;
    public final ActivityHolder helper;
    public final RequestManager glideRequests;

    // ---------- State ----------

    /** Current bottom-strip item list owned by the adapter. */
    public final ArrayList<GreetingsImagesListView> items = new ArrayList<>();

    /** Marks the adapter as released; deferred work bails out once true. */
    public boolean released;

    /** Main-thread handler used for all deferred work. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** RecyclerView this adapter is currently attached to, or null. */
    public RecyclerView recyclerView;

    /** Index of the currently selected item used for UI highlight, or -1 for none. */
    public int selectedPosition = -1;

    /** Payload that distinguishes partial selection updates from a full bind. */
    public static final Object SELECTION_PAYLOAD = new Object();

    // ---------- Constructor ----------

    public GreetingImageAdapter(Context context, GreetingImageLoader source, ActivityHolder helper) {
        this.source = source;
        this.helper = helper;
        // The application context is used for both the null check and the request manager. If it
        // is null, construction fails here, before any request manager is created.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        this.glideRequests = Glide.with(applicationContext);
        // Base adapter configuration.
        setHasStableIds(false);
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        // The last RecyclerView passed in is kept. deferral in runWhenRecyclerReady checks only
        // this one.
        this.recyclerView = view;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((GreetingImageViewHolder) viewHolder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        GreetingImageViewHolder holder = (GreetingImageViewHolder) viewHolder;
        // Any payload list that lacks SELECTION_PAYLOAD, including an empty one, gets a full
        // rebind.
        if (payloads.isEmpty() || !payloads.contains(SELECTION_PAYLOAD)) {
            bindItem(holder, position);
            return;
        }
        // Partial update: only refresh the selection border without triggering loading tasks.
        boolean selected = (position == selectedPosition);
        // Only the highlight and the mark change here. The thumbnail, its loads and the click
        // listener stay as the last full bind left them.
        holder.itemView.setSelected(selected);
        holder.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.greeting_editor_item_greeting_image, parent, false);
        return new GreetingImageViewHolder(itemView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView view) {
        // The reference is cleared only when the view being detached is the stored one. A detach
        // from another RecyclerView leaves it in place.
        if (recyclerView == view) {
            recyclerView = null;
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GreetingImageViewHolder holder = (GreetingImageViewHolder) viewHolder;
        // Cancel pending loads and clear the recycled view.
        Picasso.get().cancelRequest(holder.thumbnail);
        // Both loaders are cleared because a holder may have shown either an image or a video
        // frame. Nulling the listener drops its reference to this adapter and holder.
        this.glideRequests.clear(holder.thumbnail);
        holder.thumbnail.setForeground(null);
        holder.thumbnail.setImageDrawable(null);
        holder.itemView.setOnClickListener(null);
    }

    // ---------- View binding ----------

    public final void bindItem(GreetingImageViewHolder holder, int position) {
        // After release(), or for a position outside items, the holder is left exactly as it was.
        if (released) return;
        if (position < 0 || position >= items.size()) return;
        GreetingsImagesListView img = items.get(position);
        boolean selected = (position == selectedPosition);
        View itemView = holder.itemView;
        itemView.setSelected(selected);
        holder.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Cancel any outstanding image/video load for this holder before loading a new one on the reuse.
        Picasso.get().cancelRequest(holder.thumbnail);
        // Both loaders are cancelled because the reused holder may last have shown either kind of
        // item.
        this.glideRequests.clear(holder.thumbnail);
        if (img.isVideoItem()) {
            itemView.getContext();
            String localPath = img.getLocalVideoSource();
            Uri localVideoUri = null;
            // A trimmed value with a content, file or android.resource scheme is used as a URI.
            // Anything else, including a parse failure or another scheme, is tried as a plain
            // path. For example, "videos/clip.mp4" has no scheme, so it becomes a file URI only if
            // that file exists and is a regular file.
            if (!TextUtils.isEmpty(localPath)) {
                String safePath = localPath.trim();
                boolean supportedScheme = false;
                try {
                    localVideoUri = Uri.parse(safePath);
                    String scheme = localVideoUri.getScheme();
                    supportedScheme = "content".equalsIgnoreCase(scheme)
                            || "file".equalsIgnoreCase(scheme)
                            || "android.resource".equalsIgnoreCase(scheme);
                } catch (Exception ex) {
                    // Fall back to treating the value as a plain file path.
                }
                if (!supportedScheme) {
                    try {
                        File videoFile = new File(safePath);
                        localVideoUri = videoFile.exists() && videoFile.isFile()
                                ? Uri.fromFile(videoFile)
                                : null;
                    } catch (Exception ex) {
                        localVideoUri = null;
                    }
                }
            }
            holder.thumbnail.setContentDescription("Local video");
            // The play icon is set for every video item, including those that end up showing the
            // placeholder.
            holder.thumbnail.setForeground(ContextCompat.getDrawable(itemView.getContext(), android.R.drawable.ic_media_play));
            holder.thumbnail.setForegroundGravity(Gravity.CENTER);
            if (localVideoUri == null) {
                holder.thumbnail.setImageResource(R.drawable.greeting_editor_image_placeholder);
            } else {
                // Load a bitmap thumbnail of the local video.
                RequestOptions frameOptions = new RequestOptions().frame(0L);
                RequestOptions requestOptions = frameOptions.centerCrop()
                        .placeholder(R.drawable.greeting_editor_image_placeholder)
                        .error(R.drawable.greeting_editor_image_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                RequestBuilder<Bitmap> bitmapRequest = this.glideRequests.asBitmap();
                RequestBuilder<Bitmap> request = bitmapRequest.load(localVideoUri);
                // For android.resource URIs only, the request also uses the context theme and a
                // key built from the night-mode bits (uiMode & 0x30, the UI_MODE_NIGHT mask) and a
                // per-package version signature. load(Uri) does this itself (the inlined copy is in
                // GreetingImageAdapterLibraryRoles).
                request.apply(requestOptions).into(holder.thumbnail);
            }
        } else {
            holder.thumbnail.setForeground(null);
            holder.thumbnail.setContentDescription("Greeting image");
            // Source-aware rendering: a locally cached file is preferred when available.
            File localFile = source.findLocalFile(img);
            // A locally cached file wins. Only when findLocalFile returns null is the URL resolved
            // and loaded. Both paths use the same placeholder and centering.
            if (localFile != null) {
                Picasso loader = Picasso.get();
                Uri fileUri = Uri.fromFile(localFile);
                RequestCreator imageRequest = loader.load(fileUri);
                imageRequest.error(R.drawable.greeting_editor_image_placeholder);
                imageRequest.placeholder(R.drawable.greeting_editor_image_placeholder);
                imageRequest.fit().centerCrop(Gravity.CENTER);
                imageRequest.into(holder.thumbnail, null);
            } else {
                String url = source.getImageUrl(img);
                RequestCreator imageRequest = Picasso.get().load(url);
                imageRequest.error(R.drawable.greeting_editor_image_placeholder);
                imageRequest.placeholder(R.drawable.greeting_editor_image_placeholder);
                imageRequest.fit().centerCrop(Gravity.CENTER);
                imageRequest.into(holder.thumbnail, null);
            }
        }
        // A new listener is set on every full bind, so it always carries the holder being bound.
        itemView.setOnClickListener(new MultiActionClickListener(1, this, holder));
    }

    // ---------- Lifecycle ----------

    /** Teardown hook: marks the adapter released, cancels deferred work and drops held references. */
    public void release() {
        // A call from any other thread is re-posted to the main thread. All state changes below
        // happen only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::release);
            return;
        }
        // Repeated calls are no-ops once released is true.
        if (released) return;
        released = true;
        // This drops everything still queued on mainHandler, including work posted by
        // runWhenRecyclerReady from other threads.
        mainHandler.removeCallbacksAndMessages(null);
        items.clear();
        selectedPosition = -1;
        recyclerView = null;
    }

    /** Runs work on the main thread, deferring it through the RecyclerView while that one is busy. */
    public void runWhenRecyclerReady(Runnable work) {
        // Work is dropped once released. Work arriving off the main thread is re-posted through
        // mainHandler. While the attached RecyclerView's O() returns true, it is posted to that
        // view.
        if (released) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new RunnablePostTask(this, work, 0));
            return;
        }
        RecyclerView rv = recyclerView;
        if (rv != null && rv.isComputingLayout()) {
            // Post to the RecyclerView's queue instead of running now.
            rv.post(new RunnablePostTask(this, work, 1));
            return;
        }
        work.run();
    }

    // ---------- External actions ----------

    public void scrollToItem(int index) {
        // Scrolling goes through runWhenRecyclerReady, so it follows the same thread and deferral
        // rules.
        runWhenRecyclerReady(new RefreshAction(this, index, 0));
    }

    /** Highlights the item at position; an out-of-range position clears the highlight. */
    public void setSelectedPosition(int position) {
        runWhenRecyclerReady(new SelectionChangeTask(this, position, 0));
    }
}
