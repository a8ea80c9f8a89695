/*
 * Row holder for a checkable list item: looks up the title text and the check marker once, so each
 * bind reuses them.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

import articulate.mitra.message.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableItemHolder extends RecyclerView.ViewHolder {
    public final View checkView;
    public final TextView titleView;

    public CheckableItemHolder(View view) {
        super(view);
        // The cast fails if the exo_text view in the inflated layout is not a TextView.
        this.titleView = (TextView) view.findViewById(R.id.exo_text);
        this.checkView = view.findViewById(R.id.exo_check);
    }
}
