/*
 * Applies the user's choice among three WhatsApp options on the settings screen: the mode picks
 * the first WhatsApp entry (0 or 3), the second (1 or 4) or WhatsApp Business (2 or any other
 * value). Each branch checks only the chosen radio button, passes the border drawable for the
 * chosen row's layout and gray_circle for the other two, and commits the choice to preferences.
 * The "whatsapp" key holds the package name that ContactActionListener reads under the same key
 * name to open chats.
 */
package app.actions;

import android.content.SharedPreferences;
import android.view.View;

import app.util.ErrorLogger;

import articulate.mitra.message.R;
import articulate.mitra.message.whatsappro.SettingsActivity;

public final class WhatsAppChoiceListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public WhatsAppChoiceListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        SharedPreferences.Editor edit;
        switch (this.mode) {
            case 0:
            case 3:
                settingsActivity.waBusinessRadioButton.setChecked(false);
                settingsActivity.whatsapp1RadioButton.setChecked(true);
                settingsActivity.whatsapp2RadioButton.setChecked(false);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.waBusinessLayout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.whatsapp2Layout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.border, settingsActivity.whatsapp1Layout);
                edit = settingsActivity.preferences.edit();
                // Both standard entries store the package com.whatsapp and differ only by
                // whatsapp_count, 1 here and 2 for the second entry.
                edit.putString("whatsapp", "com.whatsapp");
                edit.putInt("whatsapp_count", 1);
                edit.commit();
                return;
            case 1:
            case 4:
                settingsActivity.waBusinessRadioButton.setChecked(false);
                settingsActivity.whatsapp1RadioButton.setChecked(false);
                settingsActivity.whatsapp2RadioButton.setChecked(true);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.waBusinessLayout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.border, settingsActivity.whatsapp2Layout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.whatsapp1Layout);
                edit = settingsActivity.preferences.edit();
                edit.putString("whatsapp", "com.whatsapp");
                edit.putInt("whatsapp_count", 2);
                edit.commit();
                return;
            case 2:
            default:
                settingsActivity.waBusinessRadioButton.setChecked(true);
                settingsActivity.whatsapp1RadioButton.setChecked(false);
                settingsActivity.whatsapp2RadioButton.setChecked(false);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.border, settingsActivity.waBusinessLayout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.whatsapp1Layout);
                ErrorLogger.applyDrawable(settingsActivity, R.drawable.gray_circle, settingsActivity.whatsapp2Layout);
                edit = settingsActivity.preferences.edit();
                // The business entry changes only the package and leaves whatsapp_count as the
                // last standard choice set it.
                edit.putString("whatsapp", "com.whatsapp.w4b");
                edit.commit();
                return;
        }
    }
}
