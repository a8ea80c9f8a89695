package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the send report (w_custom_send_report_list); MultiTypeListAdapter assigns the views.
 */
public final class SendReportViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView numberText;
    public TextView statusText;

    public SendReportViewHolder(View itemView) {
        super(itemView);
    }
}
