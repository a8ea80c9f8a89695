/*
 * Shows greeting images, short images, frames and short videos in a grid, filtering allItems into
 * filteredItems by search text and language. Each item's identity is the composite string from
 * buildKey, which is hashed for stable ids and compared against a holder's typeText so that an
 * async thumbnail lands only in the row it was requested for. Images load through Picasso tagged
 * with the holder. Video thumbnails come from a VideoThumbnailTask and are kept in an LRU cache.
 * Binding, recycling and detaching each cancel pending loads first, and detaching blanks typeText
 * so the holder rebinds when reattached.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.EventTask;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.GreetingImages;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.VideoThumbnailTask;
import articulate.mitra.message.model.GreetingsImagesListView;
import callback.ResultListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import articulate.mitra.message.model.UserProfile;

import java.util.ArrayList;
import java.util.Locale;

public final class GreetingImagesAdapter extends RecyclerView.Adapter {
    /**
     * This counts entries, not bytes, because LruCache's default sizeOf is 1, so at most 50 video
     * thumbnails are held.
     */
    private static final int MAX_IMAGE_CACHE_SIZE = 50;
    public final Context context;
    public final UserProfile clickListener;
    public final String videoDir;
    public final LruCache<String, Bitmap> bitmapCache;
    public final ArrayList<GreetingsImagesListView> allItems;
    /**
     * This is what the RecyclerView shows: every position-based method indexes this list, and
     * applyFilter rebuilds it from allItems.
     */
    public final ArrayList<GreetingsImagesListView> filteredItems;
    /**
     * containsIgnoreCase lowercases only the item text, so searchText and languageFilter must
     * already be lower case to match anything containing capitals.
     */
    public String searchText;
    public String languageFilter;
    /**
     * When set, applyFilter reports the new item count to this listener's activity on the UI
     * thread.
     */
    public ResultListener resultListener;

    public GreetingImagesAdapter(GreetingImages context, ArrayList<GreetingsImagesListView> listItems,
                                 UserProfile clickListener) {
        this.allItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.bitmapCache = new LruCache<>(MAX_IMAGE_CACHE_SIZE);
        this.searchText = "";
        this.languageFilter = "";
        this.context = context;
        this.clickListener = clickListener;
        allItems.addAll(listItems);
        filteredItems.addAll(listItems);
        // Each item's video path is appended to this base before a thumbnail is extracted.
        videoDir = CommonHelper.getLink(context) + "ShortVideos/";
        // Stable ids require getItemId to give each item a fixed value; it is derived from
        // buildKey.
        setHasStableIds(true);
    }


    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        // FNV-1a hash of the item key
        long hash = 0xcbf29ce484222325L;
        // Each char is XORed into the hash, which is then multiplied by the 64-bit FNV prime,
        // relying on long overflow wrapping; items with equal buildKey strings share an id.
        for (char character : buildKey(filteredItems.get(position)).toCharArray()) {
            hash ^= character;
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    @Override
    public int getItemViewType(int position) {
        GreetingsImagesListView item = filteredItems.get(position);
        // A video flag outranks a short-image flag, which outranks a frame flag; for example, an
        // item flagged both short image and frame gets type 1.
        return item.isSVideo() ? 2 : item.isSImg() ? 1 : item.isFrame() ? 3 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        GreetingsImagesListView item = filteredItems.get(position);
        // Any thumbnail task and Picasso request left from an earlier bind are cancelled, so a
        // late result can't draw into the reused view.
        if (holder.helper != null) {
            holder.helper.cancel(true);
            holder.helper = null;
        }
        Picasso loader = Picasso.get();
        loader.cancelTag(holder);
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageResource(R.drawable.ic_400x400_icon);
        // typeText records which item this holder now shows, and the video callback checks it
        // before drawing.
        holder.typeText = buildKey(item);
        holder.videoIcon.setVisibility(View.GONE);
        holder.typeBadge.setVisibility(View.GONE);
        if (item.isSImg()) {
            holder.typeBadge.setText(context.getString(R.string.gallery_badge_short));
            holder.typeBadge.setVisibility(View.VISIBLE);
        } else if (item.isSVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.typeBadge.setText(context.getString(R.string.gallery_badge_video));
            holder.typeBadge.setVisibility(View.VISIBLE);
        } else if (item.isFrame()) {
            holder.typeBadge.setText(context.getString(R.string.gallery_badge_frame));
            holder.typeBadge.setVisibility(View.VISIBLE);
        }
        String imgName = item.getImgName();
        // imgName is used only if it is non-null, not the text "null", and longer than 5
        // characters after trimming; for example, "  Diwali " trims to 6 and is shown, while
        // "Holi" falls back to getName(), or to "" when that is null.
        holder.titleText.setText(imgName != null && !"null".equalsIgnoreCase(imgName)
                && imgName.trim().length() > 5 ? imgName.trim() : item.getName() != null ? item.getName() : "");
        holder.itemView.setOnClickListener(new MultiActionClickListener(0, this, holder));
        if (item.isSVideo()) {
            String key = buildKey(item);
            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap != null) {
                if (key.equals(holder.typeText)) {
                    holder.imageView.setImageBitmap(bitmap);
                }
            } else {
                // The callback caches any non-null thumbnail even if the holder has moved on, but
                // draws it only while typeText still equals this key.
                holder.helper = new VideoThumbnailTask(holder.imageView, holder.getAdapterPosition(),
                        videoDir + item.getVideoUrl(), (imageView, thumbnail) -> {
                    if (thumbnail != null) {
                        bitmapCache.put(key, thumbnail);
                        if (key.equals(holder.typeText)) {
                            holder.imageView.setImageBitmap(thumbnail);
                        }
                    }
                });
                // executeOnExecutor with the thread pool lets several thumbnails extract in
                // parallel instead of queuing on AsyncTask's serial executor.
                holder.helper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } else {
            loadThumbnail(holder, item.getImgUrl());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.images_items, parent, false);
        GalleryViewHolder holder = new GalleryViewHolder(view);
        View layout = holder.imageContainer;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // View types 1 and 2 (short image, short video) get the portrait height, while frames and
        // ordinary images get the square one.
        params.height = (int) context.getResources().getDimension(viewType == 1 || viewType == 2
                ? R.dimen.portratiy : R.dimen.square);
        layout.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        if (holder.helper != null) {
            holder.helper.cancel(true);
            holder.helper = null;
        }
        Picasso loader = Picasso.get();
        loader.cancelTag(holder);
        Picasso.get().cancelRequest(holder.imageView);
    }

    /**
     * A holder whose typeText was cleared on detach is bound again, so its thumbnail reloads.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        int position = holder.getAdapterPosition();
        // Only a detached holder has typeText "", because binding always sets it to a key
        // containing "|"; the position checks skip holders with no valid index.
        if ("".equals(holder.typeText) && position != RecyclerView.NO_POSITION
                && position < filteredItems.size()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        if (holder.helper != null) {
            holder.helper.cancel(true);
            holder.helper = null;
        }
        Picasso loader = Picasso.get();
        loader.cancelTag(holder);
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        // Blanking typeText marks the holder for rebinding on attach and also stops any late video
        // callback from drawing into it.
        holder.typeText = "";
    }

    public void applyFilter() {
        filteredItems.clear();
        for (GreetingsImagesListView item : allItems) {
            // An empty searchText or languageFilter passes every item; otherwise any one of the
            // five fields may match the search, while only the language field is tested against
            // languageFilter.
            boolean matchesSearch = searchText.isEmpty()
                    || containsIgnoreCase(item.getType(), searchText)
                    || containsIgnoreCase(item.getLanguage(), searchText)
                    || containsIgnoreCase(item.getImgName(), searchText)
                    || containsIgnoreCase(item.getImgDescription(), searchText)
                    || containsIgnoreCase(item.getName(), searchText);
            boolean matchesLanguage = languageFilter.isEmpty() || containsIgnoreCase(item.getLanguage(), languageFilter);
            if (matchesSearch && matchesLanguage) {
                filteredItems.add(item);
            }
        }
        notifyDataSetChanged();
        if (resultListener != null) {
            int itemCount = filteredItems.size();
            // resultListener.activity is cast to GreetingImages, and the filtered count is handed
            // to an EventTask with code 5 on that activity's UI thread.
            GreetingImages activity = (GreetingImages) resultListener.activity;
            activity.runOnUiThread(new EventTask(itemCount, activity, 5));
        }
    }

    /**
     * The path is passed to Picasso as given, with the same icon as placeholder and error image,
     * and tagging with the holder lets cancelTag stop it.
     */
    public static void loadThumbnail(GalleryViewHolder holder, String relativePath) {
        RequestCreator request = Picasso.get().load(relativePath);
        request.placeholder(R.drawable.ic_400x400_icon);
        request.error(R.drawable.ic_400x400_icon);
        request.noFade();
        request.tag(holder);
        request.into(holder.imageView, null);
    }

    /**
     * Joins the id, the three type flags and both URLs with "|"; for example, id 7 as a short
     * image with url a.jpg and a null video gives "7|true|false|false|a.jpg|null".
     */
    public static String buildKey(GreetingsImagesListView item) {
        return item.getImgId() + "|" + item.isSImg() + "|" + item.isSVideo() + "|" + item.isFrame() + "|"
                + item.getImgUrl() + "|" + item.getVideoUrl();
    }

    public static boolean containsIgnoreCase(String source, String query) {
        // A null source never matches, and the query is used as passed without lowercasing.
        return source != null && source.toLowerCase(Locale.getDefault()).contains(query);
    }


}
