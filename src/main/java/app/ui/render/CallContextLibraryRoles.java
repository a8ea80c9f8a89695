package app.ui.render;

import articulate.mitra.message.activity.MultiPurposeHandler;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bitmap.AnimatedResource;
import bitmap.BitmapHolder;
import bitmap.DecodeListener;
import bitmap.MarkableStream;

import cache.LoaderCache;

import collection.SmallMap;

import compat.InsetsBuilderImpl;
import compat.InsetsListener;
import compat.ViewHelper;
import compat.ViewInsets;

import decode.HeaderListener;

import disk.DigestHolder;
import disk.KeyLock;

import engine.CachePolicy;
import engine.FetchCallback;
import engine.HeldResource;
import engine.SourceFetcher;

import factory.SafePools;

import graphics.InsetValues;

import insets.InsetsBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import load.CacheKey;
import load.HeaderParser;
import load.HeaderReader;
import load.LoadOptions;
import load.ResourceWriter;

import loader.LoadRequest;
import loader.LoaderFactory;

import media.PlaybackListener;
import media.PlayerHandle;

import playback.FinishListener;
import playback.PlaybackController;

import pooling.Pool;

import recycle.BitmapRecycler;
import recycle.BytePool;
import recycle.GroupEntry;
import recycle.KeyQueue;
import recycle.PoolStrategy;
import recycle.Recyclable;
import recycle.SizeKey;

import registry.DecoderEntry;

import support.ListPool;

import text.StringBuilders;

import util.ByteBuffers;
import util.CapturingStream;
import util.Helpers;
import util.LruMap;

/**
 * The library roles that R8 merged into CallContext: Glide's bitmap pool strategy and grouped map,
 * header reading, data-fetcher callbacks, encoders, safe-key and write-lock pools, decoder
 * registry, the ViewPager inset listener and a player listener. They were moved out of CallContext,
 * which keeps its app roles (attestation results and the FCM token). Nothing in the app reaches
 * them and the libraries serve the real classes, so this file stays out of the build (see README).
 */
final class CallContextLibraryRoles implements InsetsListener, PlaybackListener, FinishListener,
        HeaderReader, com.bumptech.glide.load.data.d_2, PoolStrategy, ResourceWriter, DecodeListener {

    public int kind;
    public Object first;
    public Object second;

    /**
     * Builds the fields for the kinds handled here. Kinds 27 to 29 leave first and second null.
     * Any kind not listed gets a key queue plus a kind-15 grouped map, which put, get and
     * removeLast use.
     */
    public CallContextLibraryRoles(int k) {
        kind = k;
        if (kind != 15) {
            if (kind != 16) {
                if (kind != 18) {
                    if (kind != 24) {
                        if (kind != 25) {
                            switch (kind) {
                                case 27:
                                case 28:
                                case 29:
                                    break;
                                default:
                                    // The SizeKey instances from this queue are reused across put
                                    // and get calls, so a key's fields are only valid until it is
                                    // recycled.
                                    first = new KeyQueue(0);
                                    second = new CallContextLibraryRoles(15);
                                    return;
                            }
                        } else {
                            // Kind 25: the list keeps paths in first-use order and the map holds
                            // each path's entries, for findAll and findSubtypes.
                            first = new ArrayList();
                            second = new HashMap();
                            return;
                        }
                    } else {
                        first = new AtomicReference();
                        second = new SmallMap();
                        return;
                    }
                } else {
                    // Kind 18: first caches computed hex keys and second pools the digest holders
                    // that computeHashKey borrows.
                    first = new LruMap(1000L);
                    second = SafePools.threadSafe(10, new MultiPurposeHandler(this, 6));
                    return;
                }
            } else {
                // Kind 16: the map holds one KeyLock per key, and second receives freed locks from
                // releaseLock.
                first = new HashMap();
                second = new MultiPurposeHandler(5);
                return;
            }
        } else {
            // Kind 15: first is the sentinel head of a circular doubly linked list, and second
            // maps each key to its list entry.
            first = new GroupEntry(null);
            second = new HashMap();
        }
    }

    public CallContextLibraryRoles(ListPool cache) {
        this(new LoaderFactory(cache));
        // Already set by the delegated constructor; kept so the kind stays 19 whatever that
        // constructor does.
        kind = 19;
    }

    public CallContextLibraryRoles(LoaderFactory loaderFactory) {
        kind = 19;
        second = new LoaderCache(2);
        first = loaderFactory;
    }

    public CallContextLibraryRoles(ViewPager viewPager) {
        kind = 0;
        second = viewPager;
        // Kind 0: this Rect is scratch space, overwritten on every inset pass.
        first = new Rect();
    }

    /**
     * Fails with IOException whenever the decoder hands back any drawable that is not animated, so
     * callers get either an animated resource or an exception.
     */
    public static AnimatedResource decodeAnimated(
        ImageDecoder.Source source,
        int width,
        int height,
        LoadOptions options
    ) throws IOException {
        Drawable result =
            ImageDecoder.decodeDrawable(
                source,
                new HeaderListener(width, height, options));
        if ((result instanceof AnimatedImageDrawable) == false) {
            throw new IOException(
                "Received unexpected drawable type for animated image, failing: " + result
            );
        }
        return new AnimatedResource(
            (AnimatedImageDrawable) result,
            2);
    }

    /**
     * For example, width 100, height 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String describeBitmap(
            int width,
            int height,
            Bitmap.Config config
    ) {
        return StringBuilders.start("[", width, "x", height, "], ")
                .append(config)
                .toString();
    }

    /**
     * Appends value to the group for key. A new group goes in at the tail, the end that
     * evictOldest reads first. If the key already has a group, the passed key is recycled because
     * the map keeps its first instance.
     */
    public final void addValue(Recyclable key, Object value) {
        GroupEntry node = (GroupEntry) ((Map) second).get(key);
        if (null == node) {
            node = new GroupEntry(key);
            node.next = node;
            node.prev = node;
            // Links the new entry in as the tail of the list.
            GroupEntry head = (GroupEntry) first;
            node.prev = head.prev;
            node.next = head;
            head.prev = node;
            // This must come last, because node.prev now refers to the old tail, which was read
            // before head.prev was overwritten.
            node.prev.next = node;
            ((Map) second).put(key, node);
        } else {
            key.recycle();
        }
        // The value list is created lazily, so a group can exist with a null list.
        if (null == node.values) {
            node.values = new ArrayList();
        }

        node.values.add(value);
    }

    /**
     * The finally block rewinds the buffer or resets the stream even when parsing throws, so the
     * next parser reads from the same start. For streams this relies on a mark having been set
     * earlier.
     */
    @Override
    public int decode(HeaderParser parser) throws IOException {
        switch (kind) {
            case 10:
                try {
                    return parser.decode((ByteBuffer) first, (BytePool) second);
                } finally {
                    ByteBuffers.rewind((ByteBuffer) first);
                }

            default:
                try {
                    return parser.decodeStream((InputStream) first, (BytePool) second);
                } finally {
                    ((InputStream) first).reset();
                }
        }
    }

    /**
     * Pools the bitmap under its exact width, height and config. get only returns a bitmap when
     * all three match.
     */
    @Override
    public void put(Bitmap resource) {
        KeyQueue keyPool = (KeyQueue) first;
        int width = resource.getWidth();
        int height = resource.getHeight();
        Bitmap.Config config = resource.getConfig();
        Queue typedPool = (Queue) keyPool.queue;
        Recyclable pooledKey = (Recyclable) typedPool.poll();
        if (pooledKey == null) {
            pooledKey = (Recyclable) keyPool.create();
        }
        SizeKey key = (SizeKey) pooledKey;
        key.width = width;
        key.height = height;
        key.config = config;
        CallContextLibraryRoles callObj = (CallContextLibraryRoles) second;
        callObj.addValue(key, resource);
    }

    /**
     * Returns null when no bitmap is pooled for this exact size and config. A lookup also moves
     * the group to the head, even when it is empty.
     */
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        KeyQueue keyPool = (KeyQueue) first;
        Queue typedPool = (Queue) keyPool.queue;
        Recyclable pooledKey = (Recyclable) typedPool.poll();
        if (pooledKey == null) {
            pooledKey = (Recyclable) keyPool.create();
        }
        SizeKey key = (SizeKey) pooledKey;
        key.width = width;
        key.height = height;
        key.config = config;
        CallContextLibraryRoles callObj = (CallContextLibraryRoles) second;
        return (Bitmap) callObj.takeItem(key);
    }

    @Override
    public void d(Exception e) {
        // Only acts if the fetcher's current load is still this request, by identity; callbacks
        // from a superseded request are dropped.
        if (((SourceFetcher) second).loadData != null && ((SourceFetcher) second).loadData == ((LoadRequest) first)) {
            SourceFetcher thePair = ((SourceFetcher) second);
            thePair.callback.onFetchFailed(thePair.originalKey, e, ((LoadRequest) first).fetcher, ((LoadRequest) first).fetcher.c());
        }
    }

    @Override
    public void onPrepareError() {
        Log.i("onPrepare", "onPrepare error");
    }

    @Override
    public void onVolumeChanged(float f) {
        Log.i("onPrepare",""+f);
    }

    /**
     * The listener is cleared before the state change so the player cannot call back into this
     * controller again.
     */
    @Override
    public void onFinished() {
        ((PlayerHandle) first).listener = null;
        ((PlaybackController) second).setState(2);
        ((PlaybackController) second).refresh();
    }

    @Override
    public String describeTarget(int width, int height, Bitmap.Config config){
        return describeBitmap(width, height, config);
    }

    @Override
    public void onPrepared(int i, int j) {
        Log.i("onPrepare","prepared:"+i+" total:"+j);
        ((PlaybackController) first).refresh();

    }

    @Override
    public void onReset() {
        MarkableStream seqReader = (MarkableStream) first;
        // Raising the mark limit to the whole buffer keeps a later reset valid no matter how far
        // the stream has been read.
        synchronized ((MarkableStream) first) {
            seqReader.markLimit = seqReader.buffer.length;
        }
    }

    /**
     * The cast is unchecked, so a checked exception passes without a throws clause. The return
     * type lets callers write "throw rethrowUnchecked(t)"; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public void k(Object t) {
        // Same identity check as the failure path, so results from a superseded request are
        // ignored.
        if (((SourceFetcher) second).loadData != null && ((SourceFetcher) second).loadData == ((LoadRequest) first)) {
            SourceFetcher thePair = ((SourceFetcher) second);
            CachePolicy parts = thePair.helper.cachePolicy;
            // Cacheable non-null data is stored and the job rescheduled, so it goes through the
            // cache before delivery. Null data or an uncacheable source is handed straight to the
            // callback.
            if (t != null && parts.isCacheable(((LoadRequest) first).fetcher.c())) {
                ((SourceFetcher) second).dataToCache = t;
                ((SourceFetcher) second).callback.reschedule();
            } else {
                SourceFetcher thePair2 = ((SourceFetcher) second);
                ((FetchCallback) thePair2.callback).onFetchReady(((LoadRequest) first).sourceKey, t, ((LoadRequest) first).fetcher, ((LoadRequest) first).fetcher.c(), ((SourceFetcher) second).originalKey);
            }
        }
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return Helpers.bitmapSize(bitmap);
    }

    @Override
    public boolean writeTo(Object data, File file, LoadOptions options) {
        // Works only when the held drawable is a BitmapDrawable; the bitmap is wrapped with the
        // recycler in first and written by the encoder in second.
        return ((ResourceWriter) second).writeTo(new BitmapHolder(((BitmapDrawable)((HeldResource)data).get()).getBitmap(), (BitmapRecycler) first), file, options);
    }

    @Override
    public String getKey(Bitmap data) {
        return describeBitmap(data.getWidth(), data.getHeight(), data.getConfig());
    }

    /**
     * Returns consumed insets unchanged. Otherwise every page gets the same parent insets, and the
     * result keeps the smallest value each page left per side. For example, a parent top of 48 and
     * pages returning 48 and 0 give a top of 0.
     */
    @Override
    public ViewInsets onApplyWindowInsets(View view, ViewInsets insets) {
        ViewInsets applied = ViewHelper.applyInsets(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }

        ((Rect) first).left = applied.left();
        ((Rect) first).top = applied.top();
        ((Rect) first).right = applied.right();
        ((Rect) first).bottom = applied.bottom();

        // Keeps the smallest inset consumed by any child page.
        for (int i = 0, count = ((ViewPager) second).getChildCount(); i < count; ++i) {
            // Each child receives the parent's insets, not what the previous child returned, so
            // page order does not change the result.
            ViewInsets childInsets = ViewHelper
                .dispatchInsets(((ViewPager) second).getChildAt(i), applied);
            ((Rect) first).left = Math.min((childInsets).left(), ((Rect) first).left);
            ((Rect) first).top = Math.min((childInsets).top(), ((Rect) first).top);
            ((Rect) first).right = Math.min((childInsets).right(), ((Rect) first).right);
            ((Rect) first).bottom = Math.min((childInsets).bottom(), ((Rect) first).bottom);
        }

        int left = ((Rect) first).left;
        int top = ((Rect) first).top;
        int right = ((Rect) first).right;
        int bottom = ((Rect) first).bottom;
        InsetsBuilder inset = new InsetsBuilder(applied);
        InsetValues inset1 = InsetValues.of(left, top, right, bottom);
        ((InsetsBuilderImpl) inset.impl).setSystemInsets(inset1);
        return inset.build();


    }

    @Override
    public int getEncodeStrategy(LoadOptions options) {
        return ((ResourceWriter) second).getEncodeStrategy(options);
    }

    @Override
    public Bitmap removeLast() {
        // Takes a bitmap from the least recently used group that still holds one.
        return (Bitmap) ((CallContextLibraryRoles) second).evictOldest();
    }

    @Override
    public void releaseTo(Bitmap bitmap, BitmapRecycler bitmapPool) {
        // Rethrows the exception captured while the stream was read.
        try {
            IOException captured = ((CapturingStream) second).exception;
            if (captured != null) {
                // The bitmap goes back to the pool before the throw so it is not lost. With no
                // captured exception the method does nothing.
                if (bitmap != null) {
                    bitmapPool.release(bitmap);
                }
                throw captured;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 14:
            return "AttributeStrategy:\n  " + ((CallContextLibraryRoles)second);
            case 15:
                // Walks from the head's next entry to the tail. For example "GroupedLinkedMap(
                // {k1:2}, {k2:0} )"; an empty map gives "GroupedLinkedMap(  )".
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hasAtLeastOneItem = false;
                for (GroupEntry node = ((GroupEntry) first).next; !node.equals((GroupEntry) first); node = node.next) {
                    hasAtLeastOneItem = true;
                    sb.append('{').append(node.key).append(':').append(node.values != null ? node.values.size() : 0).append("}, ");
                }
                if (hasAtLeastOneItem) {
                    // Removes the trailing ", " left by the last entry.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                String cStr = sb.toString();
                return cStr;
            default:
            return super.toString();
        }
    }

    /**
     * Marks the group for key as most recently used and returns its newest value, or null if it
     * has none. Empty groups stay in place until evictOldest drops them.
     */
    public final Object takeItem(Recyclable key) {
        GroupEntry node = (GroupEntry) ((Map) second).get(key);
        if (null == node) {
            node = new GroupEntry(key);
            ((Map) second).put(key, node);
        } else {
            key.recycle();
        }

        // Unlinks the entry and moves it to the head of the list.
        GroupEntry prev = node.prev;
        prev.next = node.next;
        node.next.prev = prev;
        GroupEntry head = (GroupEntry) first;
        node.prev = head;
        // head.next is read here before the next two lines change it, so the old first entry
        // becomes node.next.
        node.next = head.next;
        node.next.prev = node;
        node.prev.next = node;
        Object value = null;
        if (node.values != null && node.values.size() > 0) {
            value = node.values.remove(node.values.size() - 1);
        }

        return value;
    }

    /**
     * Scans from the tail toward the head. Groups with no value are removed from both list and map
     * and their keys recycled. Returns null only when every group is empty.
     */
    public final Object evictOldest() {
        GroupEntry last = ((GroupEntry) first).prev;
        while (last.equals((GroupEntry) first) == false) {
            Object value = null;
            if (last.values != null && last.values.size() > 0) {
                value = last.values.remove(last.values.size() - 1);
            }
            if (null != value) {
                return value;
            }

            GroupEntry prev = last.prev;
            prev.next = last.next;
            last.next.prev = prev;
            ((Map) second).remove(last.key);
            ((Recyclable) last.key).recycle();
            // last.prev still points to the predecessor after unlinking, so the walk continues.
            last = last.prev;
        }

        return null;
    }

    /**
     * Records the path the first time it is seen and returns the live list stored in the map.
     * Callers add to it directly.
     */
    public final synchronized List findAll(String path) {
        if (!((List) first).contains(path)) {
            ((List) first).add(path);
        }

        List rules = (List) ((Map) second).get(path);
        if (rules == null) {
            rules = new ArrayList();
            ((Map) second).put(path, rules);
        }

        return rules;
    }

    /**
     * Returns distinct resource classes whose entry accepts data of type fa and yields a subtype
     * of fb. Order follows path first-use order, then entry order.
     */
    public final synchronized ArrayList findSubtypes(Class fa, Class fb) {
        ArrayList result = new ArrayList();

        for (String key : (List<String>) first) {
            List p = (List) ((Map) second).get(key);
            if (p == null) {
                continue;
            }

            for (DecoderEntry buf : (List<DecoderEntry>) p) {
                if (buf.dataClass.isAssignableFrom(fa) && fb.isAssignableFrom(buf.resourceClass) && !result.contains(buf.resourceClass)) {
                    result.add(buf.resourceClass);
                }
            }
        }

        return result;
    }

    /**
     * Two threads missing on the same key both compute it and store equal strings.
     */
    public final String computeHashKey(CacheKey key) {
        String safeKey;
        synchronized (((LruMap) first)) {
            safeKey = (String) ((LruMap) first).get(key);
        }

        if (safeKey == null) {
            Object acquired = ((Pool) second).acquire();
            com.bumptech.glide.c_2.b(acquired);
            DigestHolder useBuf = (DigestHolder) acquired;
            // The holder is released in finally so it returns to the pool even when hashing
            // throws.
            try {
                key.updateDigest(useBuf.digest);
                byte[] hash = useBuf.digest.digest();
                char[] hexBuffer = Helpers.hashBuffer;
                // Writes the digest as lowercase hex into the shared buffer.
                synchronized (hexBuffer) {
                    // The buffer is shared, hence the lock. new String uses the whole buffer, so
                    // its length must be exactly twice the digest length.
                    for (int i = 0; i < hash.length; i++) {
                        byte value = hash[i];
                        int index = i * 2;
                        char[] digits = Helpers.hexChars;
                        // The mask keeps the index between 0 and 15. For byte -1 both halves
                        // become 15, whereas -1 >>> 4 alone would be far out of range.
                        hexBuffer[index] = digits[(value & 0xff) >>> 4];
                        hexBuffer[index + 1] = digits[value & 0xf];
                    }
                    safeKey = new String(hexBuffer);
                }

            } finally {
                ((Pool) second).release(useBuf);
            }
        }

        // This runs on cache hits too, re-storing the same value.
        synchronized (((LruMap) first)) {
            ((LruMap) first).put(key, safeKey);
            return safeKey;
        }
    }

    public final byte[] allocateBytes(int size) {
        // With no pool a new array of exactly size bytes is allocated.
        return second == null ? new byte[size] : (byte[]) ((BytePool) second)
               .obtain(size, byte[].class);
    }

    /**
     * The count tracks how many threads still want this key's lock. At zero the lock leaves the
     * map and is pooled while the pool holds fewer than 10. A count below 1 throws.
     */
    public final void releaseLock(String key) {
        KeyLock oldLock;
        synchronized (this) {
            Object found = ((Map) first).get(key);
            com.bumptech.glide.c_2.b(found);
            oldLock = (KeyLock) found;
            int interestedThreads = oldLock.count;
            if (interestedThreads >= 1) {
                --oldLock.count;
                if (0 == oldLock.count) {
                    KeyLock removed = (KeyLock) ((Map) first).remove(key);
                    if (removed.equals(oldLock) == false) {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + oldLock + ", but actually removed: " + removed + ", safeKey: " + key);
                    }

                    MultiPurposeHandler pool = (MultiPurposeHandler) second;
                    synchronized (((Queue) pool.target)) {
                        if (((Queue) pool.target).size() < 10) {
                            ((Queue) pool.target).offer(removed);
                        }
                    }
                }

            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + oldLock.count);
            }
        }

        // Unlocking happens after the map update and outside the monitor, so other threads can
        // look up keys meanwhile.
        oldLock.lock.unlock();
    }
}
