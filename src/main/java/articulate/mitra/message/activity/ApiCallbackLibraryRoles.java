package articulate.mitra.message.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.ConcurrentModificationException;

/**
 * The library roles that R8 merged into ApiCallback: the edge measures of a RecyclerView
 * orientation helper (e4.i1_2) and the load callbacks of a media3 chunk loader (h2.j_2). They were
 * moved out of ApiCallback, which keeps its app roles (the Retrofit replies). They read package
 * internals of those libraries, nothing in the app reaches them and the libraries serve the real
 * classes, so this file stays out of the build (see README).
 */
final class ApiCallbackLibraryRoles implements e4.i1_2, h2.j_2 {
    public int kind;
    public final Object target;

    ApiCallbackLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A single-argument instance always uses kind 0.
     */
    public ApiCallbackLibraryRoles(w1.i_2 streamPlayer) {
        this(streamPlayer, 0);
    }
    /**
     * Kind 0 gives the right edge including inset and margin, e.g. right 100, b.right 4, margin 8
     * gives 112; other kinds do the same with the bottom edge.
     */
    public int a(View view) {
        switch (kind){
            case 0: {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getRight() + ((RecyclerView.LayoutParams) view.getLayoutParams()).b.right + layoutParams.rightMargin;
            }
            default: {
                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).b.bottom + layoutParams2.bottomMargin;
            }
        }
    }

    /**
     * Only kind 0 acts; the released flag is not used.
     */
    @Override
    public void b(h2.l_2 loadable, long elapsedMs, long loadDurationMs, boolean released) {
        switch (kind){
            case 0:
                h2.r_2 mediaChunk = (h2.r_2) loadable;
                ((w1.i_2) this.target).u(mediaChunk, elapsedMs, loadDurationMs);
                return;
            default:
                return;
        }
    }

    @Override
    public void c(h2.l_2 loadable, long elapsedMs, long loadDurationMs) {
        switch (kind){
            case 0:
                h2.r_2 mediaChunk = (h2.r_2) loadable;
                w1.i_2 streamPlayer = (w1.i_2) this.target;
                Object idSource = d2.y_2.f;
                long loadTaskId = mediaChunk.a;
                q1.o_2 dataSpec = mediaChunk.b;
                q1.f0_2 responseInfo = mediaChunk.d;
                d2.y_2 loadEventInfo = new d2.y_2(dataSpec, responseInfo.c, responseInfo.d, elapsedMs, responseInfo.b);
                streamPlayer.q.m(loadEventInfo, mediaChunk.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                // x must hold a Long or the cast throws; for x 5000 and elapsedMs 1200, L becomes
                // 3800.
                streamPlayer.L = ((Long) mediaChunk.x).longValue() - elapsedMs;
                streamPlayer.w(true);
                return;
            default:
                final i2.b_2 listenerHolder = (i2.b_2) this.target;
                if (listenerHolder != null) {
                    boolean connectivityCache;
                    // The flag is read under the same lock its writers use, so the value seen is
                    // the latest one published.
                    synchronized (i2.c_2.b) {
                        connectivityCache = i2.c_2.c;
                    }
                    // When the flag is false, the error handler receives an IOException wrapping
                    // ConcurrentModificationException; otherwise d() runs. A null target does
                    // nothing.
                    if (!connectivityCache) {
                        ((w1.f_2) listenerHolder).a.v(new IOException(new ConcurrentModificationException()));
                    } else {
                        ((w1.f_2) listenerHolder).d();
                    }
                }
                return;
        }
    }

    /**
     * Kind 0 gives the left edge less inset and margin, e.g. left 20, b.left 4, margin 8 gives 8;
     * other kinds use the top edge.
     */
    public int d(View view) {
        switch (kind){
            case 0: {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getLeft() - ((RecyclerView.LayoutParams) view.getLayoutParams()).b.left - layoutParams.leftMargin;
            }
            default: {
                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getTop() - ((RecyclerView.LayoutParams) view.getLayoutParams()).b.top - layoutParams2.topMargin;
            }
        }
    }

    @Override
    public h2.i_2 g(h2.l_2 loadable, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
        // Both kinds return the same action, so every load error gets identical handling after
        // being reported.
        h2.i_2 loadErrorAction = h2.o_2.d;
        switch (kind){
            case 0:
                h2.r_2 mediaChunk = (h2.r_2) loadable;
                w1.i_2 streamPlayer = (w1.i_2) this.target;
                Object idSource = d2.y_2.f;
                long loadTaskId = mediaChunk.a;
                q1.o_2 dataSpec = mediaChunk.b;
                q1.f0_2 responseInfo = mediaChunk.d;
                d2.y_2 loadEventInfo = new d2.y_2(dataSpec, responseInfo.c, responseInfo.d, elapsedMs, responseInfo.b);
                int type = mediaChunk.c;
                streamPlayer.q.n(loadEventInfo, type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, true);
                streamPlayer.v(error);
                return loadErrorAction;
            default:
                i2.b_2 listenerHolder = (i2.b_2) this.target;
                if (listenerHolder != null) {
                    ((w1.f_2) listenerHolder).a.v(error);
                }
                return loadErrorAction;
        }
    }
}
