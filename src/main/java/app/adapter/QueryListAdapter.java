/*
 * Lists QueryInfo.Data entries, each shown as four labelled texts for name, email, mobile and
 * message. A null or empty field shows a placeholder instead of a blank. items has no constructor
 * or setter here, so it must be assigned before the RecyclerView asks for a count; otherwise
 * getItemCount throws NullPointerException.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import articulate.mitra.message.R;
import articulate.mitra.message.model.QueryInfo;

import java.util.List;

public final class QueryListAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside this class; each element must be a QueryInfo.Data or binding throws
     * ClassCastException.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) baseViewHolder;
        QueryInfo.Data data = (QueryInfo.Data) this.items.get(position);
        String name = data.getName();
        String mobile = data.getMobile();
        String email = data.getEmail();
        String message = data.getMessage();
        // Null and empty are treated alike; for example, an empty name shows "Name: Not
        // Available".
        if (name == null || name.isEmpty()) {
            simpleViewHolder.titleView.setText("Name: Not Available");
        } else {
            simpleViewHolder.titleView.setText("Name: " + name);
        }
        if (email == null || email.isEmpty()) {
            // timeView holds the email and detailView the mobile, matching the ids they are bound
            // to in onCreateViewHolder.
            simpleViewHolder.timeView.setText("Email: Not Available");
        } else {
            simpleViewHolder.timeView.setText("Email: " + email);
        }
        if (mobile == null || mobile.isEmpty()) {
            simpleViewHolder.detailView.setText("Mobile: Not Available");
        } else {
            simpleViewHolder.detailView.setText("Mobile: " + mobile);
        }
        if (message == null || message.isEmpty()) {
            // The message uses its own placeholder wording rather than "Not Available".
            simpleViewHolder.messageView.setText("Message: Missing!!!!");
        } else {
            simpleViewHolder.messageView.setText("Message: " + message);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // The inflater comes from the parent's context because this adapter keeps no Context of
        // its own.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.query_row_item, recyclerView, false);
        SimpleViewHolder simpleViewHolder = new SimpleViewHolder(inflate);
        simpleViewHolder.titleView = (TextView) inflate.findViewById(R.id.query_name);
        simpleViewHolder.detailView = (TextView) inflate.findViewById(R.id.query_mobile);
        simpleViewHolder.timeView = (TextView) inflate.findViewById(R.id.query_email);
        simpleViewHolder.messageView = (TextView) inflate.findViewById(R.id.query_message);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rel_layout_call_click);
        return simpleViewHolder;
    }
}
