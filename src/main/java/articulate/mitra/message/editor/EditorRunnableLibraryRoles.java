package articulate.mitra.message.editor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import common.ErrorCode;
import queue.PendingItem;
import storage.DatabaseProvider;
import sync.ActionWrapper;
import sync.RetryHandler;
import sync.TransactionRunner;
import transaction.DatabaseException;
import transaction.DbSession;

/**
 * The library role R8 merged into EditorRunnable: a transport runtime's upload retry (check the
 * network, then either attempt the upload or reschedule it in a database transaction). It was
 * moved out of EditorRunnable, which keeps the editor's kinds 0 to 2. Nothing in the app builds
 * this kind, so this file stays out of the build (see README).
 */
final class EditorRunnableLibraryRoles implements Runnable {
    public final Object extra;
    public final int position;
    public final Object payload;
    public final Object owner;

    EditorRunnableLibraryRoles(Object owner, Object payload, int position, Runnable extra) {
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }

    @Override public void run() {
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
