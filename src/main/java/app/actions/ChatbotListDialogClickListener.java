/*
 * Handles the buttons of a dialog owned by ChatbotList; the dialog is closed first whatever the
 * action.
 */
package app.actions;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import articulate.mitra.message.whatsappro.AddChatbot;
import articulate.mitra.message.whatsappro.ChatbotList;

/**
 * Action 0 only closes the dialog; any other action closes it and opens AddChatbot with
 * chatbotId sent as the CHATBOT_ID extra.
 */
public final class ChatbotListDialogClickListener implements View.OnClickListener {
    public final ChatbotList activity;
    public final Dialog dialog;
    public final int action;

    public ChatbotListDialogClickListener(ChatbotList activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                try {
                    this.dialog.dismiss();
                    Intent intent = new Intent(this.activity.activity, AddChatbot.class);
                    // The id is read from the activity when the button is pressed, so it is
                    // whatever chatbotId holds at that moment, not when the dialog was built.
                    intent.putExtra("CHATBOT_ID", this.activity.chatbotId);
                    // If starting the activity throws, the error is dropped and the dialog has
                    // already closed.
                    this.activity.startActivity(intent);
                } catch (Exception ignored) {
                }
        }
    }
}
