package app.reply;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

/**
 * A notification's reply action: sending fills every remote input of the action with the text
 * and fires the action's intent, as if the user had typed the reply in the notification.
 */
public final class ReplyAction {
    public final NotificationCompat.Action action;
    public final String packageName;

    public ReplyAction(NotificationCompat.Action action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    public final void sendReply(Context context, String message) throws PendingIntent.CanceledException {
        RemoteInput[] inputs = action.getRemoteInputs();
        Intent intent = new Intent();
        Bundle results = new Bundle();
        for (RemoteInput input : inputs) {
            results.putCharSequence(input.getResultKey(), message);
        }
        RemoteInput.addResultsToIntent(inputs, intent, results);
        action.getActionIntent().send(context, 0, intent);
    }
}
