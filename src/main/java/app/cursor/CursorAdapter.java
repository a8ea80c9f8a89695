/*
 * Adapts an Android Cursor to list rows. changeCursor installs a new cursor, moves both observers
 * onto it and closes the old one, and getCount, getItem, getItemId and getView read the current
 * cursor only while dataValid is true. Subclasses supply newView, bindView and convertToString,
 * and getFilter creates one SearchFilter on first use. A CursorObserver set as changeObserver can
 * requery the cursor and store the result in dataValid. Both observer fields must be set before
 * changeCursor is called, or they are not registered on the new cursor.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.compat.DataSetListener;
import app.compat.f3_2;

public abstract class CursorAdapter extends BaseAdapter implements Filterable, CursorConverter
{

    /**
     * Read by CursorObserver: when true, a content change requeries the open cursor.
     */
    public boolean autoRequery;

    public CursorObserver changeObserver;

    public Cursor cursor;

    /**
     * True only after changeCursor receives a non-null cursor or a requery succeeds; gates every
     * read of cursor.
     */
    public boolean dataValid;

    public DataSetListener dataSetObserver;

    public SearchFilter fFill;

    /**
     * Index of the "_id" column used by getItemId, or -1 when there is no cursor.
     */
    public int rowIdColumn;

    public abstract void bindView(View view, Cursor cursor);

    /**
     * Passing the current cursor again does nothing. A new cursor without an "_id" column makes
     * getColumnIndexOrThrow throw after this.cursor has already been replaced and before the old
     * cursor is closed.
     */
    public void changeCursor(Cursor cursor)
    {
        Cursor oldCursor = this.cursor;
        if (cursor == oldCursor)
        {
            // Clearing this keeps the close at the end from closing the cursor that stays in use.
            oldCursor = null;
        } else
        {
            if (oldCursor != null)
            {
                if (changeObserver != null)
                {
                    oldCursor.unregisterContentObserver(changeObserver);
                }
                if (dataSetObserver != null)
                {
                    oldCursor.unregisterDataSetObserver(dataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null)
            {
                if (changeObserver != null)
                {
                    cursor.registerContentObserver(changeObserver);
                }
                if (dataSetObserver != null)
                {
                    cursor.registerDataSetObserver(dataSetObserver);
                }
                rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                dataValid = true;
                notifyDataSetChanged();
            } else
            {
                rowIdColumn = -1;
                dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        // The old cursor is closed only after the adapter has switched to the new one and notified
        // its observers.
        if (oldCursor != null)
        {
            oldCursor.close();
        }
    }

    public abstract String convertToString(Cursor cursor);

    /**
     * Reports 0 rather than touching a cursor that is missing or failed its last requery.
     */
    @Override
    public final int getCount()
    {
        if (dataValid && cursor != null)
        {
            return cursor.getCount();
        } else
        {
            return 0;
        }
    }

    /**
     * Returns null when data is invalid and ignores the result of moveToPosition. The cast means a
     * null view can only be inflated when this adapter is an f3_2.
     */
    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        if (dataValid)
        {
            cursor.moveToPosition(i);
            if (view == null)
            {
                f3_2 adapter = (f3_2)this;
                view = adapter.K.inflate(adapter.J, viewgroup, false);
            }
            bindView(view, cursor);
            return view;
        } else
        {
            return null;
        }
    }

    @Override
    public final Filter getFilter()
    {
        if (fFill == null)
        {
            fFill = new SearchFilter(this);
        }
        return fFill;
    }

    /**
     * Returns the same cursor object for every position, moved to i, so the caller must read the
     * row before asking for another position.
     */
    @Override
    public final Object getItem(int i)
    {
        if (dataValid && cursor != null)
        {
            cursor.moveToPosition(i);
            return cursor;
        } else
        {
            return null;
        }
    }

    /**
     * Returns 0 when there is no valid data or the position is out of range.
     */
    @Override
    public final long getItemId(int i)
    {
        if (dataValid && cursor != null && cursor.moveToPosition(i))
        {
            return cursor.getLong(rowIdColumn);
        } else
        {
            return 0L;
        }
    }

    /**
     * Unlike getDropDownView, this throws instead of returning null, and it reuses a recycled view
     * when one is passed.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (!dataValid)
        {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(i))
        {
            throw new IllegalStateException((new StringBuilder()).append("couldn't move cursor to position ").append(i).toString());
        }
        if (view == null)
        {
            view = newView(viewgroup);
        }
        bindView(view, cursor);
        return view;
    }

    public abstract View newView(ViewGroup viewgroup);

}
