package app.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LeadsAdapter;

import articulate.mitra.message.R;

/**
 * One row of the campaign send history (w_custom_message_report_list): the message, the number
 * of contacts, how many were sent, the WhatsApp used, when, and the register id.
 */
public final class MessageReportViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView badgeView;
    public final TextView dateView;
    public final TextView footerView;

    public MessageReportViewHolder(LeadsAdapter adapter, View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.messageTextView);
        this.subtitleView = (TextView) itemView.findViewById(R.id.contactsTextView);
        this.statusView = (TextView) itemView.findViewById(R.id.sentTextView);
        this.badgeView = (TextView) itemView.findViewById(R.id.whatsappTypeTextView);
        this.dateView = (TextView) itemView.findViewById(R.id.dateTextView);
        this.footerView = (TextView) itemView.findViewById(R.id.registerIdTextView);
    }
}
