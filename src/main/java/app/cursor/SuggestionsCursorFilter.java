package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import app.compat.f3_2;

/**
 * The library role that R8 merged into SearchFilter as kind 0: appcompat's cursor filter for the
 * SearchView suggestions adapter (f3_2, its SuggestionsAdapter). It was moved out of SearchFilter,
 * which keeps the app's list filters (kinds 1 and above). It reads private members of appcompat's
 * suggestions adapter, nothing in the app reaches it and appcompat serves the real one, so this
 * file stays out of the build (see README).
 */
final class SuggestionsCursorFilter extends android.widget.Filter
{
    public final int kind;

    public final Object target;

    @Override
    public final CharSequence convertResultToString(Object obj)
    {
        // Only kind 0 turns a result into text, using the adapter's convertToString on the cursor
        // row.
        switch (kind) {
        case 0: {
            f3_2 adapter = (f3_2)(CursorConverter)target;
            Cursor cursor = (Cursor)obj;
            return adapter.convertToString(cursor);
        }
        default:
            return super.convertResultToString(obj);
        }
    }

    @Override
    public final android.widget.Filter.FilterResults performFiltering(CharSequence constraint)
    {
        switch (kind) {
            case 0: {
                f3_2 adapter = (f3_2)(CursorConverter)target;
                String s;

                // A null constraint is searched as "". In every other kind, constraint.toString()
                // throws on null.
                if (constraint == null)
                {
                    s = "";
                } else
                {
                    s = constraint.toString();
                }
                // 0 is View.VISIBLE. A hidden view or window leaves cursor null, so the result is
                // empty.
                View view = adapter.L;
                Cursor cursor = null;
                // only query while the search view is actually shown
                if (view.getVisibility() == 0 && view.getWindowVisibility() == 0)
                {
                    try
                    {
                        cursor = adapter.g(adapter.M, s);
                        if (cursor != null)
                        {
                            // fills the cursor window on the filtering thread
                            cursor.getCount();
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // Any runtime failure of the query is logged and treated as no results
                        // rather than rethrown.
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                }
                FilterResults filterresults = new FilterResults();
                if (cursor != null)
                {
                    // count mirrors the cursor's rows; for example, 12 suggestions give count 12.
                    filterresults.count = cursor.getCount();
                    filterresults.values = cursor;
                    return filterresults;
                } else
                {
                    filterresults.count = 0;
                    filterresults.values = null;
                    return filterresults;
                }
            }
            default:
                return null;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results)
    {
        switch (kind) {
        case 0: {
            CursorConverter obj = (CursorConverter)target;
            Cursor cursor = ((CursorAdapter)obj).cursor;
            Object obj1 = results.values;
            // A null result (hidden view or failed query) keeps the current suggestions, and the
            // same cursor is not swapped in again.
            if (obj1 != null && obj1 != cursor)
            {
                ((f3_2)obj).changeCursor((Cursor)obj1);
            }
            break;
        }
        }
    }

    /**
     * Builds a cursor-backed filter, always kind 0.
     */
    public SuggestionsCursorFilter(CursorConverter cursorconverter)
    {
        super();
        kind = 0;
        target = cursorconverter;
    }
}
