package articulate.mitra.message.editor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

import common.ErrorCode;
import plan.GreetingPlan;
import queue.PendingItem;
import storage.DatabaseProvider;
import sync.ActionWrapper;
import sync.RetryHandler;
import sync.TransactionRunner;
import transaction.DatabaseException;
import transaction.DbSession;
import transform.ImageTransform;

/** One runnable type for several callbacks; {@code kind} selects which one runs. */
public final class EditorRunnable implements Runnable {
	/**
	 * For kinds 0 and 1, position carries a load token; for the default kind it carries the
	 * attempt count.
	 */
	public final Object extra;
	public final int position;
	public final Object payload;
	public final Object owner;
	public final int kind;
    public EditorRunnable(GreetingEditorActivity owner, int position, Object payload, Object extra, int kind) {
            this.kind = kind;
            this.owner = owner;
            this.position = position;
            this.payload = payload;
            this.extra = extra;

    }

    public EditorRunnable(Object owner, Object payload, int position, Runnable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Kind 0 handles a video load result, 1 a bitmap load result, 2 an adapter list swap, and any
     * other kind the offline retry path.
     */
    @Override public void run() {
        switch (kind) {
            case 0:
                    GreetingEditorActivity owner = (GreetingEditorActivity) this.owner;
                    int token = position;
                    CachedBitmap cached = (CachedBitmap) payload;
                    Uri uri = (Uri) extra;
                    // A result from an older load, or one arriving after the activity is gone, is
                    // dropped before the loading state is touched.
                    if (token != owner.loadToken || owner.isActivityGone()) {
                        break;
                    }
                    owner.setVideoLoadingState(false);
                    // A missing result or a non-positive width or height counts as unreadable.
                    if (cached == null || cached.width <= 0 || cached.height <= 0) {
                        owner.showToast("Unable to read the local video.");
                    } else {
                        owner.showVideoSource(uri, cached, "Local video");
                    }
                    break;
            case 1:
                GreetingEditorActivity owner1 = ((GreetingEditorActivity) this.owner);
                int token1 = position;
                Bitmap fresh = (Bitmap) payload;
                GreetingPlan plan = (GreetingPlan) extra;
                if (owner1.isActivityGone()) {
                    break;
                }
                // Ignore results of a bitmap load that has since been superseded.
                if (token1 != owner1.bitmapVersion || owner1.greetingBitmap != fresh) {
                    break;
                }
                if (owner1.canvasController != null) {
                    owner1.canvasController.setPlan(plan);
                    owner1.canvasController.setBitmap(owner1.templateBitmap);
                    if (owner1.styleSnapshot != null) {
                        owner1.canvasController.applyTransform(owner1.styleSnapshot);
                        // The snapshot is applied once and cleared. It is also cleared when there
                        // is no controller, so it never carries over to a later bitmap.
                        owner1.styleSnapshot = null;
                    }
                } else {
                    owner1.styleSnapshot = null;
                }
                break;
            case 2:
                GreetingImageAdapter owner2 = (GreetingImageAdapter) this.owner;
                List replacement = (List) payload;
                Runnable callback = (Runnable) extra;
                owner2.items.clear();
                owner2.items.addAll(replacement);
                // An out-of-range position clears the selection. For example, position 5 with 3
                // items gives -1.
                owner2.selectedPosition = (position < 0 || position >= owner2.items.size()) ? -1 : position;
                owner2.notifyItemsChanged();
                if (callback != null) {
                    // The callback is posted, not run inline, so it runs after this update
                    // returns.
                    owner2.mainHandler.post(callback);
                }
                break;
            default:
                TransactionRunner owner3 = (TransactionRunner) this.owner;
                PendingItem item = (PendingItem) payload;
                int attempt = (int) position;
                Runnable callback1 = (Runnable) extra;
                RetryHandler retryHandler = owner3.retryHandler;
                DbSession session = owner3.session;
                try {
                    ((DatabaseProvider) session).execute(new ActionWrapper(owner3.handle, 0));
                    ConnectivityManager cm = (ConnectivityManager) owner3.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, and that case
                    // takes the offline branch.
                    if (info != null && info.isConnected()) {
                        owner3.attempt(item, attempt);
                    } else {
                        // Offline: reschedule the item for a later attempt inside a transaction.
                        DatabaseProvider provider = (DatabaseProvider) session;
                        SQLiteDatabase sqLiteDatabase = provider.open();
                        provider.run(new ActionWrapper(sqLiteDatabase, 5), new ErrorCode(27));
                        try {
                            // Both failure paths retry with attempt + 1, so attempt 2 is
                            // rescheduled as 3.
                            retryHandler.reschedule(item, attempt + 1, false);
                            // Without this mark, endTransaction in the finally block rolls back
                            // the reschedule.
                            sqLiteDatabase.setTransactionSuccessful();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                } catch (DatabaseException error) {
                    retryHandler.reschedule(item, attempt + 1, false);
                } finally {
                    // Runs in every outcome, even if rescheduling throws. extra must be a non-null
                    // Runnable for this kind.
                    callback1.run();
                }
                break;
            }
    }
}
