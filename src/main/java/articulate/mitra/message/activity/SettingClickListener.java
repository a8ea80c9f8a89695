/*
 * Dispatches clicks on the Setting screen by caseId to dialogs, preference writes, activity
 * launches and backup. Dialog answers go to other listeners: SettingDialogListener for the repeat
 * flag and the contact-list launch, ActionClickListener for daily SIM limits, and
 * DialogClickListener2 for restore. The cases here only build the dialogs and hand over host and
 * widgets. Preferences live in host.shareSettingObj, and the switches and labels host owns are
 * kept in step with them. caseId 5, negative values and anything above 10 do nothing.
 */
package articulate.mitra.message.activity;

import androidx.core.content.ContextCompat;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.dialog.ActionClickListener;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Business_eprofile;
import articulate.mitra.message.helper.BackupTask;

import java.util.ArrayList;
import java.util.List;

public final class SettingClickListener
        implements View.OnClickListener {
    public final int caseId;
    public final Setting host;

    public SettingClickListener(final Setting host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        switch (caseId) {
            case 0: {
                final AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                builder.setIcon(R.drawable.ic_400x400_icon);
                builder.setTitle("Smart SMS");
                builder.setMessage("Please Select type of Selection to send BUlk SMS");
                // Both buttons open ContactListActivity, because SettingDialogListener gives cases
                // 2 and 3 the same action.
                builder.setPositiveButton("To Call History", new SettingDialogListener(host, 2));
                builder.setNegativeButton("To Contact List", new SettingDialogListener(host, 3));
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            case 1: {
                host.startActivity(new android.content.Intent(host.activity, Devices_Detail.class));
                return;
            }
            case 2: {
                // The dialog is not cancelable, so the user must pick Yes (case 1, isRepeat true)
                // or No (case 0, isRepeat false).
                final AlertDialog.Builder ad = new AlertDialog.Builder(host.activity, android.R.style.Theme_Material_Dialog_Alert);
                ad.setMessage("Multiple Messages Send to User?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new SettingDialogListener(host, 1))
                        .setNegativeButton("No", new SettingDialogListener(host, 0));
                final AlertDialog alert = ad.create();
                alert.setIcon(R.drawable.ic_512x512_icon);
                alert.setTitle(host.getResources().getString(R.string.app_name));
                alert.show();
                return;
            }
            case 3: {
                final Dialog dialog = new Dialog(host.activity);
                dialog.setContentView(R.layout.select_daily_limit_alert_box);
                dialog.setTitle("Custom Dialog");
                dialog.show();
                // Both limits default to 100 when never saved; these values fill the edit boxes as
                // starting text.
                final int sim1_count = host.shareSettingObj.getInt("sim1limit", 100);
                final int sim2_count = host.shareSettingObj.getInt("sim2limit", 100);
                final CardView cv_sim1 = (CardView) dialog.findViewById(R.id.cv_sim1);
                final CardView cv_sim2 = (CardView) dialog.findViewById(R.id.cv_sim2);
                final EditText txt_sim1_sms_countet = (EditText) dialog.findViewById(R.id.txt_sim1_sms_countet);
                final EditText txt_sim2_sms_countet = (EditText) dialog.findViewById(R.id.txt_sim2_sms_countet);
                final TextView txt_sim1_name = (TextView) dialog.findViewById(R.id.txt_sim1_name);
                final TextView txt_sim2_name = (TextView) dialog.findViewById(R.id.txt_sim2_name);
                txt_sim1_name.setTypeface(host.font);
                txt_sim2_name.setTypeface(host.font);
                txt_sim1_sms_countet.setText(String.valueOf(sim1_count));
                txt_sim2_sms_countet.setText(String.valueOf(sim2_count));
                txt_sim1_sms_countet.setTypeface(host.font);
                txt_sim2_sms_countet.setTypeface(host.font);
                final List<String> operatorname = new ArrayList<>();
                try {
                    // With READ_PHONE_STATE, the carrier of each active subscription is listed.
                    // Without it, only the single network operator name is used, so only the first
                    // SIM label gets a name.
                    if (ContextCompat.checkSelfPermission(host.activity, android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        final SubscriptionManager subscriptionManager = SubscriptionManager.from(host.activity);
                        final List<SubscriptionInfo> subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList();
                        // A null subscription list throws here; the catch logs it and the list
                        // stays as filled so far.
                        for (int i = 0; i < subscriptionInfo.size(); i++) {
                            operatorname.add(subscriptionInfo.get(i).getCarrierName().toString());
                        }
                    } else {
                        final TelephonyManager tm = (TelephonyManager) host.activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                        operatorname.add(tm.getNetworkOperatorName());
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                String operatorname_1 = null;
                String operatorname_2 = null;
                // Only the first two names are kept. With one or none, the remaining label is
                // given null text.
                for (int i = 0; i < operatorname.size(); i++) {
                    if (i == 0) {
                        operatorname_1 = operatorname.get(i);
                    }
                    if (i == 1) {
                        operatorname_2 = operatorname.get(i);
                    }
                }
                txt_sim1_name.setText(operatorname_1);
                txt_sim2_name.setText(operatorname_2);
                final TelephonyManager tm = (TelephonyManager) host.activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                final int phoneCount = tm.getPhoneCount();
                // Card visibility changes only on dual-SIM phones. SIM 1 absent with SIM 2 ready
                // hides card 1 and shows card 2; both ready shows card 2. Any other combination
                // keeps the layout's defaults.
                if (phoneCount == 2) {
                    if (tm.getSimState(0) == TelephonyManager.SIM_STATE_ABSENT && tm.getSimState(1) == TelephonyManager.SIM_STATE_READY) {
                        cv_sim1.setVisibility(View.GONE);
                        cv_sim2.setVisibility(View.VISIBLE);
                    } else if (tm.getSimState(0) == TelephonyManager.SIM_STATE_READY && tm.getSimState(1) == TelephonyManager.SIM_STATE_ABSENT) {
                        // only SIM 1 ready: visibility left unchanged
                    } else if (tm.getSimState(0) == TelephonyManager.SIM_STATE_READY && tm.getSimState(1) == TelephonyManager.SIM_STATE_READY) {
                        cv_sim2.setVisibility(View.VISIBLE);
                    }
                }
                final Button dialogButton = (Button) dialog.findViewById(R.id.button);
                dialogButton.setTypeface(host.font);
                // ActionClickListener case 3 is handed both edit boxes and the dialog, and acts on
                // them when the button is pressed.
                dialogButton.setOnClickListener(new ActionClickListener(host, txt_sim1_sms_countet, txt_sim2_sms_countet, dialog, 3));
                return;
            }
            case 4: {
                // Sets selectBothsim to false and shows "only selected"; no case in this listener
                // sets it back to true.
                host.sentValue.setText("only selected");
                final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                editor.putBoolean("selectBothsim", false);
                editor.apply();
                return;
            }
            case 6: {
                host.startActivity(new android.content.Intent(host.activity, Business_eprofile.class));
                return;
            }
            case 7: {
                try {
                    // Toggles sms_call_type, treating a missing key as true. The switch and
                    // sentmsgCV are set to match, and the card is shown only when the flag becomes
                    // false.
                    if (host.shareSettingObj.getBoolean("sms_call_type", true)) {
                        final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                        editor.putBoolean("sms_call_type", false);
                        editor.apply();
                        host.everyCallSwitch.setChecked(false);
                        host.sentmsgCV.setVisibility(View.VISIBLE);
                    } else {
                        final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                        editor.putBoolean("sms_call_type", true);
                        editor.apply();
                        host.everyCallSwitch.setChecked(true);
                        host.sentmsgCV.setVisibility(View.GONE);
                    }
                } catch (final Exception ignored) {
                }
                return;
            }
            case 8: {
                host.startActivity(new android.content.Intent(host.activity, articulate.mitra.message.whatsapp.WhatsAppactivity_old.class));
                return;
            }
            case 9: {
                try {
                    // Runs on the thread pool executor, so the backup can run alongside other
                    // AsyncTasks instead of queueing behind them.
                    new BackupTask(host.activity, host.database, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } catch (final Exception e) {
                    Toast.makeText(host.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 10: {
                try {
                    // Restore runs only from Yes, through DialogClickListener2 case 9. No passes a null
                    // listener, which just dismisses the dialog.
                    new AlertDialog.Builder(host.activity)
                            .setTitle("Restore Backup!!!")
                            .setIcon(R.drawable.ic_512x512_icon)
                            .setMessage("Existing data will be deleted!!!")
                            .setPositiveButton("Yes", new DialogClickListener2(this, 9))
                            .setNegativeButton("No", null)
                            .show();
                } catch (final Exception e) {
                    Toast.makeText(host.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                break;
        }
    }
}
