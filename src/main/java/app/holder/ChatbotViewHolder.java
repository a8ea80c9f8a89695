package app.holder;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ChatbotListClickListener;
import app.actions.ChatbotListDialogClickListener;
import app.adapter.DeleteChatbotListener;
import app.adapter.LeadsAdapter;
import app.model.ChatbotEntry;

import articulate.mitra.message.R;
import articulate.mitra.message.whatsappro.ChatbotList;

/**
 * One row of the chatbot list (w_custom_chatbot_list). A tap opens the row's option dialog: edit
 * opens AddChatbot for the rule, delete works on a long press.
 */
public final class ChatbotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LeadsAdapter adapter;
    public final TextView avatarView;
    public final TextView initialView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView footerView;

    public ChatbotViewHolder(LeadsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.avatarView = (TextView) itemView.findViewById(R.id.avatarTextView);
        this.initialView = (TextView) itemView.findViewById(R.id.chatbotNameTextView);
        this.titleView = (TextView) itemView.findViewById(R.id.keywordsTextView);
        this.subtitleView = (TextView) itemView.findViewById(R.id.detailsTextView);
        this.statusView = (TextView) itemView.findViewById(R.id.statusTextView);
        this.footerView = (TextView) itemView.findViewById(R.id.chatbotIdTextView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            ChatbotList activity = (ChatbotList) adapter.extra;
            activity.chatbotId = ((ChatbotEntry) adapter.filteredItems.get(getAdapterPosition())).id;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.w_dialog_chatbot_option);
            ((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new ChatbotListDialogClickListener(activity, dialog, 0));
            ((Button) dialog.findViewById(R.id.editButton)).setOnClickListener(new ChatbotListDialogClickListener(activity, dialog, 1));
            Button deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new ChatbotListClickListener(activity, 0));
            deleteButton.setOnLongClickListener(new DeleteChatbotListener(activity, dialog, 1));
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
