/*
 * Confirms the sending mode chosen in a dialog of SelectContactsActivity. If rbSms is checked, it
 * opens BulksmsListActivity with no limit checks. Otherwise it checks the selected contacts
 * against the daily and per-send limits, saves the chosen range for the group and opens the
 * message screen. Action 0 opens MessageActivity and any other action opens MessageFastActivity;
 * the two branches are otherwise identical, so an edit to one must be repeated in the other to
 * keep them alike.
 */
package app.actions;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import articulate.mitra.message.activity.BulksmsListActivity;
import articulate.mitra.message.whatsappro.MessageActivity;
import articulate.mitra.message.whatsappro.MessageFastActivity;
import articulate.mitra.message.whatsappro.SelectContactsActivity;

public final class SelectContactsDialogClickListener implements View.OnClickListener {
    public final SelectContactsActivity activity;
    public final Dialog dialog;
    /**
     * The SMS radio button of the dialog; its checked state, read at click time, picks the SMS
     * path.
     */
    public final RadioButton radioButton;
    public final int action;

    public SelectContactsDialogClickListener(SelectContactsActivity activity, Dialog dialog, RadioButton rbSms, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.radioButton = rbSms;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // The dialog closes before any check, so a limit warning appears without it.
                this.dialog.dismiss();
                if (radioButton.isChecked()) {
                    Intent intent = new Intent(this.activity.context, BulksmsListActivity.class);
                    intent.putExtra("type", "sms");
                    this.activity.startActivity(intent);
                } else {
                    // The daily check counts what was already sent today. For example, with
                    // dailyLimit 100 and sentToday 95, selecting 10 gives 105 > 100 and the daily
                    // warning, while selecting 5 gives exactly 100, which passes.
                    if (SelectContactsActivity.SELECTED_CONTACTS.size() + this.activity.sentToday > this.activity.dailyLimit) {
                        this.activity.showDailyLimitExceeded();
                    } else if (SelectContactsActivity.SELECTED_CONTACTS.size() > this.activity.oneShotLimit) {
                        this.activity.showOneShotLimitExceeded();
                    } else {
                        // Remember the chosen range before opening the message screen
                        SharedPreferences.Editor editor = this.activity.preferences.edit();
                        // The spinner position is stored under GROUP_RANGE_ plus groupId;
                        // SelectContactsLoadTask.updateUi reads the same key to restore the choice
                        // when the group's ranges are rebuilt. commit writes it before the next
                        // screen starts.
                        editor.putInt("GROUP_RANGE_" + this.activity.groupId, this.activity.oneShotSpinner.getSelectedItemPosition());
                        editor.commit();

                        Intent intent2 = new Intent(this.activity.context, MessageActivity.class);
                        intent2.putExtra("group_id", this.activity.groupId);
                        intent2.putExtra("group_name", this.activity.groupName);

                        this.activity.startActivity(intent2);
                    }
                }
                return;
            default:
                this.dialog.dismiss();
                if (radioButton.isChecked()) {
                    Intent intent = new Intent(this.activity.context, BulksmsListActivity.class);
                    intent.putExtra("type", "sms");
                    this.activity.startActivity(intent);
                } else {
                    if (SelectContactsActivity.SELECTED_CONTACTS.size() + this.activity.sentToday > this.activity.dailyLimit) {
                        this.activity.showDailyLimitExceeded();
                    } else if (SelectContactsActivity.SELECTED_CONTACTS.size() > this.activity.oneShotLimit) {
                        this.activity.showOneShotLimitExceeded();
                    } else {
                        // Remember the chosen range before opening the message screen
                        SharedPreferences.Editor editor = this.activity.preferences.edit();
                        editor.putInt("GROUP_RANGE_" + this.activity.groupId, this.activity.oneShotSpinner.getSelectedItemPosition());
                        editor.commit();

                        Intent intent2 = new Intent(this.activity.context, MessageFastActivity.class);
                        intent2.putExtra("group_id", this.activity.groupId);
                        intent2.putExtra("group_name", this.activity.groupName);

                        this.activity.startActivity(intent2);
                    }
                }
        }
    }
}
