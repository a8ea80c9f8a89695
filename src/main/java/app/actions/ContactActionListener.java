/*
 * Handles the buttons on a contact's detail screen, with the action code fixed at construction
 * choosing what a click does: open the edit dialog, show the long-press delete hint, start the
 * dialer or an SMS composer for the number in numberText, or open a WhatsApp chat for it. Each
 * branch catches its own exception and shows a short toast, so a failure never leaves the screen.
 * The WhatsApp branch reads its package name from shared preferences under the key "whatsapp", the
 * same key name that WhatsAppChoiceListener writes.
 */
package app.actions;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsappro.ContactDetailActivity;

public final class ContactActionListener implements View.OnClickListener {
    public final int action;
    public final ContactDetailActivity activity;

    public ContactActionListener(ContactDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ContactDetailActivity activity = this.activity;
        switch (action) {
            case 0:
                try {
                    ContactDetailActivity.showEditDialog(activity);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                try {
                    Toast.makeText(activity.activity, "Long Press to Delete Contact", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                try {
                    // ACTION_DIAL only fills in the dialer with the number, and the user still
                    // places the call, so no call permission is involved.
                    Intent dialIntent = new Intent("android.intent.action.DIAL");
                    dialIntent.setData(Uri.parse("tel:" + activity.numberText.getText().toString()));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(dialIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                try {
                    Intent smsIntent = new Intent("android.intent.action.SENDTO");
                    smsIntent.setData(Uri.parse("smsto:" + activity.numberText.getText().toString()));
                    // An empty sms_body opens the composer with no text.
                    smsIntent.putExtra("sms_body", "");
                    activity.startActivity(smsIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // Opens a WhatsApp conversation with the contact's number
                String whatsappPackage;
                try {
                    SharedPreferences sharedPreferences = activity.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                    try {
                        // getString throws when the value stored under this key is not a String;
                        // the catch overwrites it with the default so that this read and later
                        // ones succeed.
                        whatsappPackage = sharedPreferences.getString("whatsapp", "com.whatsapp");
                    } catch (Exception e) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("whatsapp", "com.whatsapp");
                        edit.apply();
                        whatsappPackage = sharedPreferences.getString("whatsapp", "com.whatsapp");
                    }
                    Intent chatIntent = new Intent("android.intent.action.MAIN");
                    // The target activity is the stored package plus ".Conversation", e.g.
                    // com.whatsapp.w4b.Conversation when the business package is stored.
                    chatIntent.setComponent(new ComponentName(whatsappPackage, whatsappPackage + ".Conversation"));
                    chatIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(activity.numberText.getText().toString().replace("+", "")) + "@s.whatsapp.net");
                    activity.startActivity(chatIntent);
                    return;
                } catch (Exception e) {
                    // Any failure in this branch, including no activity matching the component,
                    // gets this fixed message rather than the exception text.
                    Toast.makeText(activity.activity, "WhatsApp not installed or check app settings", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
