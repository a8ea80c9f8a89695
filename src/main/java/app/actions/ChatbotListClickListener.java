/*
 * Handles two buttons on ChatbotList: action 0 only shows a hint toast, and any other action opens
 * AddChatbot.
 */
package app.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.AddChatbot;
import articulate.mitra.message.whatsappro.ChatbotList;

public final class ChatbotListClickListener implements View.OnClickListener {
    public final ChatbotList activity;
    public final int action;

    public ChatbotListClickListener(ChatbotList activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != 0) {
            try {
                // No CHATBOT_ID extra is sent here, unlike ChatbotListDialogClickListener, and a
                // failed launch is ignored.
                this.activity.startActivity(new Intent(this.activity.activity, AddChatbot.class));
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(this.activity.activity, "Long Press to Delete", Toast.LENGTH_SHORT).show();
        }
    }
}
