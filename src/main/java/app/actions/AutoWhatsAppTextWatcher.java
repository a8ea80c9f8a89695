/*
 * Saves the limit fields of the AutoWhatsApp screen to preferences as the user types. Action 0
 * watches dailyLimitEdit and stores "daily_message_limits"; any other action watches gapEdit and
 * stores "gap_limits".
 */
package app.actions;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import articulate.mitra.message.whatsappro.AutoWhatsApp;

public final class AutoWhatsAppTextWatcher implements TextWatcher {
    public final AutoWhatsApp activity;
    public final int action;

    public AutoWhatsAppTextWatcher(AutoWhatsApp activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is read from the activity's field, not from s, and saved exactly as typed;
        // SelectContactsClickListener later parses daily_message_limits with Integer.parseInt.
        if (this.action != 0) {
            try {
                // An empty field is not saved, so clearing it keeps the last stored value.
                if (!this.activity.gapEdit.getText().toString().isEmpty()) {
                    SharedPreferences.Editor edit = this.activity.preferences.edit();
                    edit.putString("gap_limits", this.activity.gapEdit.getText().toString());
                    edit.commit();
                }
            } catch (Exception ignored) {
            }
        } else {
            try {
                if (!this.activity.dailyLimitEdit.getText().toString().isEmpty()) {
                    SharedPreferences.Editor edit2 = this.activity.preferences.edit();
                    edit2.putString("daily_message_limits", this.activity.dailyLimitEdit.getText().toString());
                    edit2.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
