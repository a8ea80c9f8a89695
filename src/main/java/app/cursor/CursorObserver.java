/*
 * Content observer whose behaviour depends on kind: kind 0 drives a CursorAdapter, kind 1 calls
 * refresh on a RefreshListener, and other kinds use the ContentObserver defaults. The constructor
 * shown always sets kind 0 and builds a Handler on the calling thread, so that thread needs a
 * Looper.
 */
package app.cursor;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.content.RefreshListener;

public final class CursorObserver extends ContentObserver
{
    public final int kind;

    public final Object target;

    @Override
    public final boolean deliverSelfNotifications()
    {
        switch (kind) {
        case 0:
            return true;
        default:
            return super.deliverSelfNotifications();
        }
    }

    /**
     * Requeries only an open cursor with autoRequery on; storing requery's result in dataValid
     * makes a failed requery leave getCount at 0.
     */
    @Override
    public final void onChange(boolean selfChange)
    {
        switch (kind) {
        case 0: {
            CursorAdapter cursor = (CursorAdapter)target;
            if (cursor.autoRequery && cursor.cursor != null && !cursor.cursor.isClosed()) {
                cursor.dataValid = cursor.cursor.requery();
            }
            break;
        }
        default:
            super.onChange(selfChange);
            break;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri)
    {
        switch (kind) {
        case 1:
            ((RefreshListener)target).refresh();
            break;
        default:
            super.onChange(selfChange, uri);
            break;
        }
    }

    /**
     * The callbacks are posted through this Handler.
     */
    public CursorObserver(CursorAdapter target)
    {
        super(new Handler());
        kind = 0;
        this.target = target;
    }

}
