/*
 * Validates and stores one of three sending settings entered in a settings dialog, chosen by mode:
 * 0 the one-shot limit, 1 the gap between messages, and any other value the daily limit. Each
 * branch rejects empty input with a field error, saves the text under its preference key with
 * commit, refreshes the activity's summaries and closes the dialog. The two limit branches keep
 * one_shot_limits strictly below daily_message_limits by checking the new value against the other
 * stored one.
 */
package app.actions;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import articulate.mitra.message.whatsappro.SettingsActivity;

import com.google.android.material.textfield.TextInputEditText;

public final class SettingsLimitListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;
    public final TextInputEditText input;
    public final Dialog dialog;

    public SettingsLimitListener(SettingsActivity activity, TextInputEditText input, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextInputEditText textInputEditText = this.input;
        SettingsActivity settingsActivity;
        SharedPreferences.Editor edit;
        switch (this.mode) {
            case 0:
                if (textInputEditText.getText().toString().isEmpty()) {
                    textInputEditText.setError("Enter Limits");
                    return;
                }
                settingsActivity = this.activity;
                // One-shot must be strictly below the stored daily limit ("100" if unset): with
                // daily 100, 99 is saved and 100 is rejected. Text that is not an int, such as a
                // number beyond int range, is refused like empty text.
                try {
                    if (Integer.parseInt(textInputEditText.getText().toString()) >= Integer.parseInt(settingsActivity.preferences.getString("daily_message_limits", "100"))) {
                        textInputEditText.setError("Limits Should be less than daily limits");
                        return;
                    }
                } catch (NumberFormatException e) {
                    textInputEditText.setError("Enter Limits");
                    return;
                }
                edit = settingsActivity.preferences.edit();
                edit.putString("one_shot_limits", textInputEditText.getText().toString());
                // commit writes synchronously, so updateSummaries reads the new value.
                edit.commit();
                settingsActivity.updateSummaries();
                this.dialog.dismiss();
                return;
            case 1:
                if (textInputEditText.getText().toString().isEmpty()) {
                    textInputEditText.setError("Enter Milliseconds");
                    return;
                }
                // The gap is stored without a number check; any non-empty text is saved as given.
                settingsActivity = this.activity;
                edit = settingsActivity.preferences.edit();
                edit.putString("message_send_gap", textInputEditText.getText().toString());
                edit.commit();
                settingsActivity.updateSummaries();
                this.dialog.dismiss();
                return;
            default:
                if (textInputEditText.getText().toString().isEmpty()) {
                    textInputEditText.setError("Enter Limits");
                    return;
                }
                settingsActivity = this.activity;
                try {
                    // The daily limit must be strictly above the stored one-shot limit ("50" if
                    // unset): with one-shot 50, 50 is rejected and 51 is saved.
                    if (Integer.parseInt(textInputEditText.getText().toString()) <= Integer.parseInt(settingsActivity.preferences.getString("one_shot_limits", "50"))) {
                        textInputEditText.setError("Daily Limits Should be grater than one shot limit");
                        return;
                    }
                } catch (NumberFormatException e) {
                    textInputEditText.setError("Enter Limits");
                    return;
                }
                edit = settingsActivity.preferences.edit();
                // The text is saved as typed, so a value like "0100" passes parseInt and is stored
                // with its leading zero.
                edit.putString("daily_message_limits", textInputEditText.getText().toString());
                edit.commit();
                settingsActivity.updateSummaries();
                this.dialog.dismiss();
                return;
        }
    }
}
