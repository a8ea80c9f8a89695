/*
 * Handles clicks on the AutoWhatsApp screen, with the branch picked by an action code fixed at
 * construction. Codes 0, 1, 2 and 7, and any value not listed, open ContactView with a
 * message-type extra. Code 3 opens WhatsAppMessage. Codes 4, 5 and 6 flip a stored setting and set
 * a switch on the screen to match it. Code 4 also starts or stops MyFoargroundService together
 * with the phone receiver, so the stored "wstatus" value and the service change together. Each
 * branch runs inside its own try.
 */
package app.actions;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.activity.ContactView;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.activity.WhatsAppMessage;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.service.MyFoargroundService;
import articulate.mitra.message.whatsapp.WhatsAppactivity;
import articulate.mitra.message.whatsappro.AutoWhatsApp;

public final class AutoWhatsAppClickListener implements View.OnClickListener {
    /**
     * The screen whose preferences and switches each branch reads and changes; activity.activity
     * is the Context given to intents and toasts.
     */
    public final AutoWhatsApp activity;
    /**
     * Chosen by the caller when wiring a view; any value outside 0–7 falls to the Incoming branch.
     */
    public final int action;

    public AutoWhatsAppClickListener(AutoWhatsApp activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                try {
                    // Every ContactView launch sends the same "whatsapp" and "iswhatsapp" extras,
                    // the literal string "null" and true, so only "message" tells the launches
                    // apart.
                    Intent intent = new Intent(activity.activity, ContactView.class);
                    intent.putExtra("message", "Missed");
                    intent.putExtra("whatsapp", "null");
                    intent.putExtra("iswhatsapp", true);
                    activity.startActivity(intent);
                    return;
                } catch (Exception ex) {
                    // Joining with an empty string keeps the toast text non-null when the
                    // exception has no message.
                    Toast.makeText(activity.activity, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                try {
                    Intent intent2 = new Intent(activity.activity, ContactView.class);
                    intent2.putExtra("message", "Sim1SMS");
                    intent2.putExtra("whatsapp", "null");
                    intent2.putExtra("iswhatsapp", true);
                    activity.startActivity(intent2);
                    return;
                } catch (Exception ex2) {
                    Toast.makeText(activity.activity, "" + ex2.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                try {
                    Intent intent3 = new Intent(activity.activity, ContactView.class);
                    intent3.putExtra("message", "Sim2SMS");
                    intent3.putExtra("whatsapp", "null");
                    intent3.putExtra("iswhatsapp", true);
                    activity.startActivity(intent3);
                    return;
                } catch (Exception ex3) {
                    Toast.makeText(activity.activity, "" + ex3.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                try {
                    // A failure here is dropped without any feedback, unlike the ContactView
                    // branches.
                    activity.startActivity(new Intent(activity.activity, WhatsAppMessage.class));
                    return;
                } catch (Exception ex4) {
                    return;
                }
            case 4:
                try {
                    // The stored value, not the switch's own checked state, decides the direction:
                    // "ON" turns the feature off, and anything else, including an unset value read
                    // as "", tries to turn it on.
                    if (activity.preferences.getString("wstatus", "").equals("ON")) {
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("wstatus", "OFF");
                        // commit writes synchronously, so OFF is stored before the service is
                        // stopped.
                        editor.commit();
                        // Stopping has its own catch, so a failure here is only logged and the
                        // switch below still moves to off.
                        try {
                            activity.stopService(new Intent(activity.activity, MyFoargroundService.class));
                            Home_new.disablePhoneReceiver(activity.activity);
                            NotificationManager notificationManager = (NotificationManager) activity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                // Notification id 1 is cancelled only when the system returns a
                                // NotificationManager.
                                notificationManager.cancel(1);
                            }
                        } catch (Exception ex5) {
                            Log.e("stopService_err!!!", ex5.getMessage());
                        }
                        activity.autoWhatsAppSwitch.setChecked(false);
                        return;
                    } else if (!WhatsAppactivity.isAccessibilityServiceEnabled(activity.activity)) {
                        Toast.makeText(activity.activity, "Kindly First ON Accessibility Service!!!", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                        activity.autoWhatsAppSwitch.setChecked(false);
                        return;
                    } else {
                        // The ON value is written through
                        // getSharedPreferences(Constant.shared_pref) rather than
                        // activity.preferences, which the check above reads.
                        SharedPreferences.Editor editor2 = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                        editor2.putString("wstatus", "ON");
                        editor2.commit();
                        try {
                            Intent intent4 = new Intent(activity.activity, MyFoargroundService.class);
                            // The service receives its running text as the inputExtra extra.
                            intent4.putExtra("inputExtra", "Smart SMS Service is Running");
                            activity.startService(intent4);
                            Home_new.enablePhoneReceiver(activity.activity);
                        } catch (Exception ex6) {
                            Log.e("startService!!!", "" + ex6.getMessage());
                        }
                        // The switch is set on even if starting the service failed, because that
                        // failure is caught and only logged.
                        activity.autoWhatsAppSwitch.setChecked(true);
                        return;
                    }
                } catch (Exception e) {
                    // Any other exception in this branch stores OFF, so a half-finished toggle is
                    // recorded as off; the switch is not touched here.
                    SharedPreferences.Editor editor3 = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                    editor3.putString("wstatus", "OFF");
                    editor3.commit();
                    Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 5:
                try {
                    // Toggles msg_call_type: true becomes false, false or unset becomes true, and
                    // everyCallSwitch is set to the new value. apply writes in the background,
                    // unlike the commit used for wstatus.
                    if (activity.preferences.getBoolean("msg_call_type", false)) {
                        SharedPreferences.Editor edit = activity.preferences.edit();
                        edit.putBoolean("msg_call_type", false);
                        edit.apply();
                        activity.everyCallSwitch.setChecked(false);
                        return;
                    }
                    SharedPreferences.Editor edit2 = activity.preferences.edit();
                    edit2.putBoolean("msg_call_type", true);
                    edit2.apply();
                    activity.everyCallSwitch.setChecked(true);
                    return;
                } catch (Exception ex7) {
                    return;
                }
            case 6:
                try {
                    // Same toggle pattern for isWRepeat, with multipleMessagesSwitch set to the
                    // new value and gapLayout hidden when repeat becomes true.
                    if (activity.preferences.getBoolean("isWRepeat", false)) {
                        SharedPreferences.Editor edit3 = activity.preferences.edit();
                        edit3.putBoolean("isWRepeat", false);
                        edit3.apply();
                        activity.multipleMessagesSwitch.setChecked(false);
                        // The gap setting is shown only while repeat is off.
                        activity.gapLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    SharedPreferences.Editor edit4 = activity.preferences.edit();
                    edit4.putBoolean("isWRepeat", true);
                    edit4.apply();
                    activity.multipleMessagesSwitch.setChecked(true);
                    activity.gapLayout.setVisibility(View.GONE);
                    return;
                } catch (Exception ex8) {
                    return;
                }
            case 7:
                try {
                    Intent intent5 = new Intent(activity.activity, ContactView.class);
                    intent5.putExtra("message", "Outgoing");
                    intent5.putExtra("whatsapp", "null");
                    intent5.putExtra("iswhatsapp", true);
                    activity.startActivity(intent5);
                    return;
                } catch (Exception ex9) {
                    Toast.makeText(activity.activity, "" + ex9.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Reached for action 8 and for any other unlisted value, negatives included.
            default:
                try {
                    Intent intent6 = new Intent(activity.activity, ContactView.class);
                    intent6.putExtra("message", "Incoming");
                    intent6.putExtra("whatsapp", "null");
                    intent6.putExtra("iswhatsapp", true);
                    activity.startActivity(intent6);
                    return;
                } catch (Exception ex10) {
                    Toast.makeText(activity.activity, "" + ex10.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
