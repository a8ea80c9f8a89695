/*
 * Sends an automatic SMS or WhatsApp message to the other party of a phone call, choosing a
 * missed, incoming or outgoing template from the recorded call-state flags. onReceive runs on each
 * broadcast. It loads the SMS templates, SIM slot and daily SMS limit from the database and
 * preferences, then registers a fresh call-state listener bound to this receiver and its intent.
 * handleSmsCall and handleWhatsAppCall classify the call from static ringing and off-hook flags
 * and read the newest call log duration. They send only when the daily limit, the per-type enable
 * setting and the per-number block and repeat checks all pass. Each send is written to a record
 * table, and those limit and repeat checks later count that table.
 */
package articulate.mitra.message.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsapp.WhatsAppactivity;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhoneCallTOast_2025 extends BroadcastReceiver {
    /**
     * Active subscription ids, rebuilt by getSimSubscriptionIds; sendSms maps the preferred slot
     * onto an entry of this list.
     */
    public List<Integer> simSubscriptionIds = new ArrayList<>();
    /**
     * Set in onReceive from the "simSelection" preference (0 or 1), then overwritten in sendSms
     * with the matching subscription id when one exists; checkSmsLimit and the fallback SMS
     * manager lookup both read it.
     */
    public int selectedSim;
    public TelephonyManager telephonyManager = null;
    public Context context;
    public Intent receivedIntent;
    /**
     * Shared cursor reused by both handlers for their call log queries; each handler closes it
     * after its scan.
     */
    public Cursor callLogCursor;
    /**
     * Static so the call-state history outlives a single receiver instance; handleSmsCall reads
     * this pair to classify a call and clears it once handled.
     */
    public static boolean wasOffHook;
    public static boolean wasRinging;
    public String incomingText;
    public String outgoingText;
    public String missedText;
    public String whatsAppPackage;
    /**
     * Defaults to true, and while it is true sendSms and sendWhatsApp finish their setup but
     * neither send nor log anything.
     */
    public boolean skipSending = true;
    /**
     * The Alt flags drive the WhatsApp path in handleWhatsAppCall, while the Alt texts below are
     * the SMS templates used by handleSmsCall, so pair them by use, not by suffix.
     */
    public static boolean wasOffHookAlt;
    public static boolean wasRingingAlt;
    /**
     * Loaded in onReceive from SMS_MessageModel.
     */
    public String incomingTextAlt;
    public String outgoingTextAlt;
    public String missedTextAlt;
    /**
     * Scratch result shared by getSmsSetting and getWhatsAppSetting, reset to 0 at the start of
     * each of their calls.
     */
    public int settingValue;
    /**
     * Boxed result of checkSmsLimit; it stays null until that method first gets past its
     * zero-limit check.
     */
    public Boolean withinSmsLimit;
    /**
     * Daily WhatsApp cap compared by checkWhatsAppLimit; zero makes that check refuse with a
     * toast.
     */
    public int whatsAppLimit;
    /**
     * Daily SMS cap for the chosen SIM, read in onReceive with a default of 100 when the
     * preference is missing.
     */
    public int smsLimit;
    public SQLiteDatabase database;
    public SharedPreferences preferences;

    public PhoneCallTOast_2025() {
        new CommonHelper();
    }

    /**
     * Classifies the call from the static Alt flags: ringing without off-hook is missed, ringing
     * then off-hook is incoming, off-hook without ringing is outgoing, and neither set does
     * nothing. Each branch sends only if the daily count for whatsAppPackage is under
     * whatsAppLimit, the matching W_MessageModel flag equals 1, and isWhatsAppAllowed agrees. The
     * && chain stops at the first refusal, so later checks and their toasts are skipped. Any
     * exception is swallowed.
     */
    public static void handleWhatsAppCall(PhoneCallTOast_2025 receiver, String number) {
        try {
            // Missed calls always report "0"; the other branches keep "0" if the call log read
            // fails.
            String duration = "0";
            boolean ringing = wasRingingAlt;
            if (ringing && !wasOffHookAlt) {
                // Rang but was never answered: missed call
                String packageName = receiver.whatsAppPackage;
                if (receiver.checkWhatsAppLimit(receiver.whatsAppLimit, packageName) && receiver.getWhatsAppSetting("isMcb") == 1
                        && receiver.isWhatsAppAllowed(number, "Missed")) {
                    receiver.sendWhatsApp(receiver.missedText, number, "Missed", "0");
                }
                // Only the ringing flag needs clearing here, because off-hook was already false
                // for this branch to be taken.
                wasRingingAlt = false;
            } else if (ringing && wasOffHookAlt) {
                // Rang and was answered: incoming call, duration taken from the newest call log entry
                try {
                    // Sorted newest first, so the first row is the latest call; the loop still
                    // walks every row but reads the duration only on that first row.
                    receiver.callLogCursor = receiver.context.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    while (receiver.callLogCursor.moveToNext()) {
                        if (receiver.callLogCursor.isFirst()) {
                            try {
                                duration = receiver.callLogCursor.getString(receiver.callLogCursor.getColumnIndex("duration"));
                            } catch (Exception e) {
                            }
                        }
                    }
                    receiver.callLogCursor.close();
                } catch (Exception e) {
                }
                String packageName = receiver.whatsAppPackage;
                if (receiver.checkWhatsAppLimit(receiver.whatsAppLimit, packageName) && receiver.getWhatsAppSetting("isIcb") == 1
                        && receiver.isWhatsAppAllowed(number, "Incoming")) {
                    receiver.sendWhatsApp(receiver.incomingText, number, "Incoming", duration);
                }
                // With a null number both flags stay set, so the next invocation classifies the
                // same call as incoming again.
                if (number != null) {
                    wasRingingAlt = false;
                    wasOffHookAlt = false;
                }
            } else if (!ringing && wasOffHookAlt) {
                // Off hook without ringing: outgoing call
                try {
                    receiver.callLogCursor = receiver.context.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    while (receiver.callLogCursor.moveToNext()) {
                        if (receiver.callLogCursor.isFirst()) {
                            try {
                                duration = receiver.callLogCursor.getString(receiver.callLogCursor.getColumnIndex("duration"));
                            } catch (Exception e) {
                            }
                        }
                    }
                    receiver.callLogCursor.close();
                } catch (Exception e) {
                }
                String packageName = receiver.whatsAppPackage;
                if (receiver.checkWhatsAppLimit(receiver.whatsAppLimit, packageName) && receiver.getWhatsAppSetting("isRcb") == 1
                        && receiver.isWhatsAppAllowed(number, "Outgoing")) {
                    receiver.sendWhatsApp(receiver.outgoingText, number, "Outgoing", duration);
                }
                // Ringing was false for this branch to be taken, so clearing off-hook returns both
                // flags to idle.
                wasOffHookAlt = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same three-way classification as handleWhatsAppCall, but over wasRinging and
     * wasOffHook, with the SMS templates loaded in onReceive, the per-SIM limit and the
     * SMS_MessageModel flags. The passed context, not receiver.context, serves both the call log
     * query and sendSms.
     */
    public static void handleSmsCall(PhoneCallTOast_2025 receiver, Context context, String number) {
        try {
            String duration = "0";
            boolean ringing = wasRinging;
            if (ringing && !wasOffHook) {
                // Rang but was never answered: missed call
                if (receiver.checkSmsLimit(receiver.selectedSim, receiver.smsLimit) && receiver.getSmsSetting("isMcb") == 1
                        && receiver.isSmsAllowed(number, "Missed")) {
                    receiver.sendSms(context, receiver.missedTextAlt, number, "Missed", "0");
                }
                wasRinging = false;
            } else if (ringing && wasOffHook) {
                // Rang and was answered: incoming call, duration taken from the newest call log entry
                try {
                    // Same newest-first scan as the WhatsApp path; a missing or failed query
                    // leaves the duration at "0".
                    receiver.callLogCursor = context.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    while (receiver.callLogCursor.moveToNext()) {
                        if (receiver.callLogCursor.isFirst()) {
                            try {
                                duration = receiver.callLogCursor.getString(receiver.callLogCursor.getColumnIndex("duration"));
                            } catch (Exception e) {
                            }
                        }
                    }
                    receiver.callLogCursor.close();
                } catch (Exception e) {
                }
                if (receiver.checkSmsLimit(receiver.selectedSim, receiver.smsLimit) && receiver.getSmsSetting("isIcb") == 1
                        && receiver.isSmsAllowed(number, "Incoming")) {
                    receiver.sendSms(context, receiver.incomingTextAlt, number, "Incoming", duration);
                }
                // Same null-number rule as the WhatsApp path: the flags are kept for a later pass.
                if (number != null) {
                    wasRinging = false;
                    wasOffHook = false;
                }
            } else if (!ringing && wasOffHook) {
                // Off hook without ringing: outgoing call
                try {
                    receiver.callLogCursor = context.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    while (receiver.callLogCursor.moveToNext()) {
                        if (receiver.callLogCursor.isFirst()) {
                            try {
                                duration = receiver.callLogCursor.getString(receiver.callLogCursor.getColumnIndex("duration"));
                            } catch (Exception e) {
                            }
                        }
                    }
                    receiver.callLogCursor.close();
                } catch (Exception e) {
                }
                if (receiver.checkSmsLimit(receiver.selectedSim, receiver.smsLimit) && receiver.getSmsSetting("isRcb") == 1
                        && receiver.isSmsAllowed(number, "Outgoing")) {
                    receiver.sendSms(context, receiver.outgoingTextAlt, number, "Outgoing", duration);
                }
                wasOffHook = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on each broadcast. It resets the shared incoming number, opens the database, and loads
     * the SIM slot, its daily SMS limit and the three SMS templates. It then swaps the call-state
     * listener. Any failure is shown as a short toast prefixed "P - ".
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            this.receivedIntent = intent;
            Constant.incomingNumber = "";
            this.database = CommonHelper.openDatabaseQuietly(this.database);
            new Intent(this.context, Home_new.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.preferences = this.context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            // Slot 0 reads sim1limit and slot 1 reads sim2limit; any other stored value leaves
            // smsLimit unchanged, which is 0 on a fresh receiver and makes checkSmsLimit refuse.
            this.selectedSim = this.preferences.getInt("simSelection", 0);
            if (this.selectedSim == 0) {
                this.smsLimit = this.preferences.getInt("sim1limit", 100);
            } else if (this.selectedSim == 1) {
                this.smsLimit = this.preferences.getInt("sim2limit", 100);
            }

            this.incomingTextAlt = CommonHelper.queryString(this.database, "Select incoming from SMS_MessageModel");
            // The outgoing template comes from the "received" column, while the incoming one comes
            // from "incoming".
            this.outgoingTextAlt = CommonHelper.queryString(this.database, "Select received from SMS_MessageModel");
            this.missedTextAlt = CommonHelper.queryString(this.database, "Select missed from SMS_MessageModel");

            try {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                // Listening with event mask 0 detaches the listener stored by an earlier broadcast
                // before a new one is registered, so listeners do not pile up across broadcasts.
                if (this.telephonyManager != null && Constant.phoneStateListener != null) {
                    this.telephonyManager.listen(Constant.phoneStateListener, 0);
                }
            } catch (Exception e) {
            }

            // Replace any earlier listener with one bound to this broadcast
            Constant.phoneStateListener = new CallStateListener(this, intent);
            // If the telephony service was unavailable, telephonyManager is null here and the
            // resulting exception lands in the toast handler below.
            this.telephonyManager.listen(Constant.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Toast.makeText(this.context, "P - " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds and sends a multipart SMS through the SIM chosen in preferences, then records it. It
     * optionally appends a website link and resolves the slot to a subscription id. It stops early
     * when skipSending is true or the block preference is set. Errors at each level become toasts
     * rather than exceptions.
     */
    public final void sendSms(Context context, String message, String number, String callType, String callDuration) {
        try {
            this.preferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            new CommonHelper();

            try {
                // When enabled, the link is the stored base URL followed by the user's MOBILENO,
                // added on a new line after the template.
                if (this.preferences.getBoolean("iswebsite", false)) {
                    String websiteLink = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.url, null) + CommonHelper.queryString(this.database, "Select MOBILENO from USERDATA");
                    if (!websiteLink.equals("")) {
                        message = message + "\n" + websiteLink;
                    }
                }
            } catch (Exception e) {
            }

            this.simSubscriptionIds = this.getSimSubscriptionIds(context);
            SharedPreferences.Editor editor = this.preferences.edit();
            // Writing the same value back leaves the preference as it was; the real work maps the
            // slot to a subscription id. For example, active ids [3, 4] with slot 1 give
            // selectedSim 4, while a single active SIM with slot 1 leaves selectedSim at 1.
            int simSelection = this.preferences.getInt("simSelection", 0);
            if (simSelection == 0) {
                editor.putInt("simSelection", 0);
                editor.apply();
                this.selectedSim = 0;
                if (!this.simSubscriptionIds.isEmpty()) {
                    this.selectedSim = this.simSubscriptionIds.get(0);
                }
            } else if (simSelection == 1) {
                editor.putInt("simSelection", 1);
                editor.apply();
                this.selectedSim = 1;
                if (this.simSubscriptionIds.size() > 1) {
                    this.selectedSim = this.simSubscriptionIds.get(1);
                }
            }

            if (!this.skipSending) {

                if (!this.preferences.getBoolean(Constant.isblock, false)) {
                    try {
                        // An empty number falls back to the "incoming_number" extra of the
                        // broadcast that started this receiver.
                        if (number.isEmpty()) {
                            number = this.receivedIntent.getStringExtra("incoming_number");
                        }

                        SmsManager smsManager = null;

                        // SubscriptionManager.getSubId is hidden, so it is reached by reflection
                        try {
                            Method getSubId = Class.forName("android.telephony.SubscriptionManager").getDeclaredMethod("getSubId", new Class[]{Integer.TYPE});
                            getSubId.setAccessible(true);
                            // On API 33 and below, the manager comes from the first entry of the
                            // array that getSubId returns for the chosen slot (simSelection).
                            // Above 33, the default manager is used.
                            if (Build.VERSION.SDK_INT <= 33) {
                                smsManager = SmsManager.getSmsManagerForSubscriptionId(((int[]) getSubId.invoke(null, new Integer(simSelection)))[0]);
                            } else {
                                smsManager = SmsManager.getDefault();
                            }
                        } catch (Exception e) {

                        }

                        // Reached when reflection failed, including a missing method or an empty
                        // returned array; selectedSim is then used as a subscription id, with the
                        // default manager as the last fallback.
                        if (smsManager == null) {
                            try {
                                smsManager = SmsManager.getSmsManagerForSubscriptionId(this.selectedSim);
                            } catch (Exception e) {
                                smsManager = SmsManager.getDefault();
                            }
                        }

                        try {
                            // divideMessage splits text longer than one SMS into parts, and
                            // sending without sent or delivery intents means no status is reported
                            // back.
                            ArrayList<String> parts = SmsManager.getDefault().divideMessage(message);
                            smsManager.sendMultipartTextMessage(number, null, parts, null, null);
                            Toast.makeText(context.getApplicationContext(), "Sms Sent to " + number + " " + message, Toast.LENGTH_LONG).show();
                            // These two values feed the last-send guard in isSmsAllowed, which
                            // then refuses an identical number and call type pair.
                            Constant.lastcallnumber = number;
                            Constant.lastcalltype = callType;
                            this.logSmsCall(number, callType, parts, simSelection, callDuration);
                            // sendWhatsApp returns at once when this status is not "ON", so the
                            // shared incoming number is cleared here; otherwise it is left for the
                            // WhatsApp path.
                            if (!this.preferences.getString("wstatus", "").equals("ON")) {
                                Constant.incomingNumber = "";
                            }
                        } catch (Exception e) {
                            Toast.makeText(context.getApplicationContext(), "Sending Error_1!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context.getApplicationContext(), "Sending Error_1!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context.getApplicationContext(), "Your SMS Software has been block by Dealer, Kindly contact him ASAP", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), "Sending Error!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hands a message to WhatsApp for a call, then records it. It requires the "wstatus"
     * preference to be "ON" and the accessibility service to be enabled. Like sendSms, it stops
     * when skipSending is true or the block preference is set. When a per-type image exists it
     * shares the image with the text; otherwise it opens a send link.
     */
    public final void sendWhatsApp(String message, String number, String callType, String callDuration) {
        try {
            if (!this.preferences.getString("wstatus", "").equals("ON")) {
                return;
            }

            if (!WhatsAppactivity.isAccessibilityServiceEnabled(this.context)) {
                Toast.makeText(this.context, "Kindly First ON Accessibility Service!!!", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Uses the "isWwebsite" key, which is separate from the "iswebsite" key that
                // sendSms checks.
                if (this.preferences.getBoolean("isWwebsite", false)) {
                    String websiteLink = this.preferences.getString(Constant.url, null) + CommonHelper.queryString(this.database, "Select MOBILENO from USERDATA");
                    if (!websiteLink.equals("")) {
                        message = message + "\n" + websiteLink;
                    }
                }
            } catch (Exception e) {
            }

            if (!this.skipSending) {

                if (!this.preferences.getBoolean(Constant.isblock, false)) {
                    try {
                        String packageName = this.whatsAppPackage;
                        Context appContext = this.context;
                        SQLiteDatabase helperDatabase = CommonHelper.database;
                        boolean installed = false;
                        PackageManager packageManager = appContext.getPackageManager();

                        try {
                            // Only NameNotFoundException marks the package as absent; any other
                            // failure reaches the outer handler.
                            packageManager.getPackageInfo(packageName, 1);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }

                        if (!installed) {
                            Toast.makeText(appContext, "App not Installed!!!,\nFirst Install it..", Toast.LENGTH_LONG).show();
                        }

                        if (installed) {
                            SharedPreferences.Editor editor = this.preferences.edit();
                            // commit writes synchronously, so the flag is stored before WhatsApp
                            // is launched.
                            editor.putBoolean("autoWhatsApp_service", true);
                            editor.commit();
                            // The image name follows the call type: "Missed" looks for missed.png
                            // in the downloaded data directory.
                            File mediaFile = new File(CommonHelper.getDownloadedDataDir(this.context), callType.toLowerCase() + ".png");
                            if (mediaFile.exists()) {
                                editor.putBoolean("send_wmedia_file", true);
                                editor.commit();
                                Uri mediaUri = FileProvider.getUriForFile(this.context, "articulate.mitra.message.fileprovider", mediaFile);
                                // Strips "+" and spaces, then treats exactly ten digits as a local
                                // number and prefixes 91. "98765 43210" becomes "919876543210",
                                // and "+91 98765 43210" is already twelve digits, so it also stays
                                // "919876543210".
                                String cleanNumber = number.replace("+", "").replace(" ", "");
                                String fullNumber;
                                if (cleanNumber.length() == 10) {
                                    fullNumber = "91" + cleanNumber;
                                } else {
                                    fullNumber = cleanNumber;
                                }

                                Intent sendIntent = new Intent("android.intent.action.SEND");
                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The jid names the chat directly; the target package comes from
                                // the "whatsapp" preference, not from whatsAppPackage as in the
                                // other branch.
                                sendIntent.putExtra("jid", fullNumber + "@s.whatsapp.net");
                                sendIntent.setPackage(this.preferences.getString("whatsapp", "com.whatsapp"));
                                sendIntent.setType("text/plain");
                                // Lets the receiving app read the FileProvider URI of the image.
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sendIntent.putExtra("android.intent.extra.TEXT", message);
                                sendIntent.putExtra("android.intent.extra.STREAM", mediaUri);
                                sendIntent.putExtra("skip_preview", false);
                                this.context.startActivity(sendIntent);
                            } else {
                                Intent viewIntent = new Intent("android.intent.action.VIEW");
                                viewIntent.setPackage(this.whatsAppPackage);
                                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // This branch passes the number as given, without the normalising
                                // above, and URL-encodes only the message.
                                viewIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(message, "UTF-8")));
                                this.context.startActivity(viewIntent);
                            }

                            Toast.makeText(this.context.getApplicationContext(), "WhatsApp Sending to " + number + " " + message, Toast.LENGTH_LONG).show();
                            Constant.lastwhatsappnumber = number;
                            Constant.lastwhatsapptype = callType;
                            this.logWhatsAppCall(number, callType, message, this.whatsAppPackage, callDuration);
                            // Unlike sendSms, this path clears the shared incoming number after
                            // every WhatsApp hand-off.
                            Constant.incomingNumber = "";
                        }
                    } catch (Exception e) {
                        Toast.makeText(this.context.getApplicationContext(), "Sending Error_1!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this.context.getApplicationContext(), "Your SMS Software has been block by Dealer, Kindly contact him ASAP", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this.context.getApplicationContext(), "Sending Error!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns false with a toast for a zero limit. Otherwise it returns true unless today's
     * SMS_CallRecordModel rows for simFlag already reach the limit: with limit 100, 100 rows give
     * false and 99 give true. Because withinSmsLimit is set true before the query runs, a failing
     * count or parse still returns true.
     */
    public final Boolean checkSmsLimit(int simFlag, int limit) {
        try {
            if (limit == 0) {
                Toast.makeText(this.context, "Kindly Select your SIM type with Sim SMS limit from Setting for working Auto SMS!!!", Toast.LENGTH_SHORT).show();
                return false;
            }

            this.withinSmsLimit = true;
            // call_date1 holds the yyyy-MM-dd date that logSmsCall writes, so the count covers
            // only today's sends with that flag.
            int sentToday = Integer.parseInt(CommonHelper.queryString(this.database, "Select Count(flag) from SMS_CallRecordModel where call_date1 ='" + CommonHelper.getCurrentDateIso() + "' and flag='" + simFlag + "'"));
            if (sentToday >= limit) {
                this.withinSmsLimit = false;
                Toast.makeText(this.context, "Today's SMS sending Limit has been finished!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        return this.withinSmsLimit;
    }

    /**
     * Inserts one SMS_CallRecordModel row and notifies listeners through a local "REFRESH"
     * broadcast. call_date and call_date1 both get today's yyyy-MM-dd date, call_save the HH:mm
     * time, flag the SIM slot, message_send the list form of the parts such as "[part one, part
     * two]", ph_number the last ten digits, and whatsapp "0". Failures are ignored, so a failed
     * insert leaves no trace.
     */
    public final void logSmsCall(String number, String callType, ArrayList<String> parts, int simSelection, String callDuration) {
        try {
            String shortNumber = CommonHelper.lastTenDigits(number);
            String today = (new SimpleDateFormat("yyyy-MM-dd")).format(Calendar.getInstance().getTime());
            String time = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(new Date());
            String[] values = new String[]{today, today, callDuration, time, callType, simSelection + "", parts + "", shortNumber, "0"};
            String insertSql = "insert into SMS_CallRecordModel (call_date, call_date1, call_duration, call_save, call_type, flag, message_send, ph_number,whatsapp) values(?,?,?,?,?,?,?,?,?)";
            CommonHelper.executeSql(this.context, this.database, insertSql, values);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("REFRESH"));
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether an SMS may go to this number for this call type. The block list is checked
     * first and wins even when repeats are allowed; after that, "isRepeat" allows everything.
     * Otherwise a record since the date limit refuses, also matching the call type when
     * "sms_call_type" is true, which is its default. Any exception refuses.
     */
    public final boolean isSmsAllowed(String number, String callType) {
        boolean repeatAllowed = false;

        try {
            repeatAllowed = this.preferences.getBoolean("isRepeat", false);
        } catch (Exception e) {
        }

        try {
            String shortNumber = CommonHelper.lastTenDigits(number);
            String blocked = this.queryFirstValue("Select ph_number from SMS_CallBlock where ph_number=?", shortNumber);
            // queryFirstValue returns "" when nothing matches, so equality with the ten-digit form
            // means the number is on the list.
            if (blocked.equals(shortNumber)) {
                Toast.makeText(this.context, shortNumber + "  Number Is Blocked...", Toast.LENGTH_LONG).show();
                return false;
            }

            if (repeatAllowed) {
                return true;
            }

            // The lower bound comes from CommonHelper.getSmsDateLimit and is bound to call_date as
            // a string argument.
            String dateLimit = String.valueOf(CommonHelper.getSmsDateLimit(this.preferences));
            String found;
            if (this.preferences.getBoolean("sms_call_type", true)) {
                found = this.queryFirstValue("Select ph_number from SMS_CallRecordModel where ph_number=? and call_date >=? and call_type=?", shortNumber, dateLimit, callType);
            } else {
                found = this.queryFirstValue("Select ph_number from SMS_CallRecordModel where ph_number=? and call_date>=?", shortNumber, dateLimit);
            }

            if (found.equals(shortNumber)) {
                Toast.makeText(this.context, "Today's  Message already send to this " + shortNumber, Toast.LENGTH_LONG).show();
                return false;
            }

            // The final guard refuses when both number and call type equal the last send recorded
            // by sendSms, even if the history query found nothing.
            if (!Constant.lastcallnumber.equals(number) || !Constant.lastcalltype.equals(callType)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        // Reached only when both the number and the call type equal the last SMS send.
        return false;
    }

    /**
     * Maps a call-type key to its SMS_MessageModel enable column: "isRcb" to isRint, "isIcb" to
     * isIint, "isMcb" to isMint. Unknown keys and unparsable values give 0, and the callers send
     * only on 1.
     */
    public final int getSmsSetting(String key) {
        try {
            this.settingValue = 0;
            if (key.equals("isRcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isRint from SMS_MessageModel"));
            } else if (key.equals("isIcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isIint from SMS_MessageModel"));
            } else if (key.equals("isMcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isMint from SMS_MessageModel"));
            }
        } catch (Exception e) {
        }

        return this.settingValue;
    }

    /**
     * Uses the same record layout as logSmsCall but writes to W_CallRecordModel, with the package
     * name in flag and the full message text in message_send. checkWhatsAppLimit counts this flag
     * column per package.
     */
    public final void logWhatsAppCall(String number, String callType, String message, String packageName, String callDuration) {
        try {
            String shortNumber = CommonHelper.lastTenDigits(number);
            String today = (new SimpleDateFormat("yyyy-MM-dd")).format(Calendar.getInstance().getTime());
            String time = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(new Date());
            String[] values = new String[]{today, today, callDuration, time, callType, packageName, message, shortNumber, "0"};
            String insertSql = "insert into W_CallRecordModel (call_date, call_date1, call_duration, call_save, call_type, flag, message_send, ph_number,whatsapp) values(?,?,?,?,?,?,?,?,?)";
            CommonHelper.executeSql(this.context, this.database, insertSql, values);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("REFRESH"));
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors isSmsAllowed over W_CallRecordModel, with "isWRepeat" for repeats and the date limit
     * from CommonHelper.getDateLimit. Here "msg_call_type" defaults to false, so by default any
     * earlier WhatsApp to the number within the window refuses, whatever the call type. The block
     * list is the same SMS_CallBlock table.
     */
    public final boolean isWhatsAppAllowed(String number, String callType) {
        boolean repeatAllowed = false;

        try {
            repeatAllowed = this.preferences.getBoolean("isWRepeat", false);
        } catch (Exception e) {
            repeatAllowed = false;
        }

        try {
            String shortNumber = CommonHelper.lastTenDigits(number);
            String blocked = this.queryFirstValue("Select ph_number from SMS_CallBlock where ph_number=?", shortNumber);
            if (blocked.equals(shortNumber)) {
                Toast.makeText(this.context, shortNumber + "  Number Is Blocked...", Toast.LENGTH_LONG).show();
                return false;
            }

            if (repeatAllowed) {
                return true;
            }

            String dateLimit = String.valueOf(CommonHelper.getDateLimit(this.preferences));
            String found;
            if (this.preferences.getBoolean("msg_call_type", false)) {
                found = this.queryFirstValue("Select ph_number from W_CallRecordModel where ph_number=? and call_date >=? and call_type=?", shortNumber, dateLimit, callType);
            } else {
                found = this.queryFirstValue("Select ph_number from W_CallRecordModel where ph_number=? and call_date >=?", shortNumber, dateLimit);
            }

            if (found.equals(shortNumber)) {
                Toast.makeText(this.context, "WhatsApp already send to this " + shortNumber, Toast.LENGTH_LONG).show();
                return false;
            }

            // The same guard over the last send recorded by sendWhatsApp.
            if (!Constant.lastwhatsappnumber.equals(number) || !Constant.lastwhatsapptype.equals(callType)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Runs a parameterized query and returns the first column of the first row, or "" when there
     * is no row or the value is null. The cursor is closed in every case, including when getString
     * throws.
     */
    private String queryFirstValue(String sql, String... args) {
        Cursor cursor = this.database.rawQuery(sql, args);
        try {
            String value = cursor.moveToFirst() ? cursor.getString(0) : null;
            return value == null ? "" : value;
        } finally {
            cursor.close();
        }
    }

    /**
     * Same key-to-column mapping as getSmsSetting, read from W_MessageModel instead.
     */
    public final int getWhatsAppSetting(String key) {
        try {
            this.settingValue = 0;
            if (key.equals("isRcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isRint from W_MessageModel"));
            } else if (key.equals("isIcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isIint from W_MessageModel"));
            } else if (key.equals("isMcb")) {
                this.settingValue = Integer.parseInt(CommonHelper.queryString(this.database, "Select isMint from W_MessageModel"));
            }
        } catch (Exception e) {
        }

        return this.settingValue;
    }

    /**
     * Rebuilds the list from scratch on each call. With READ_PHONE_STATE granted (0 is
     * PERMISSION_GRANTED) it collects every active subscription id in the order the manager
     * returns them. Without the permission, API 30 and up adds only the telephony manager's own
     * subscription id, and older versions get an empty list. A null subscription list throws and
     * also leaves the list empty.
     */
    public final List<Integer> getSimSubscriptionIds(Context context) {
        this.simSubscriptionIds = new ArrayList<>();

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                List<SubscriptionInfo> activeSubscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();

                for (int index = 0; index < activeSubscriptions.size(); ++index) {
                    try {
                        this.simSubscriptionIds.add(activeSubscriptions.get(index).getSubscriptionId());
                    } catch (Exception e) {
                    }
                }
            } else if (sdkInt >= 30) {
                this.simSubscriptionIds.add(this.telephonyManager.getSubscriptionId());
            }
        } catch (Exception e) {
        }

        return this.simSubscriptionIds;
    }

    /**
     * Returns true when less than one whole day separates LASTSEEN from EXPIREON, when expiry is
     * earlier, or when either value fails to read or parse, since the count then stays 0. The
     * difference is truncated toward zero in whole days: 36 hours ahead gives 1 and is not
     * expired, 20 hours ahead gives 0 and is expired, and 20 hours behind also truncates to 0.
     */
    public final boolean isLicenseExpired() {
        long[] daysLeft = new long[]{0L};

        try {
            String expireOn = CommonHelper.queryString(this.database, "Select EXPIREON from LICENSE");
            String lastSeen = CommonHelper.queryString(this.database, "Select LASTSEEN from LICENSE");
            // EXPIREON is yyyy-MM-dd, reorder it to dd-MM-yyyy like LASTSEEN
            expireOn = expireOn.substring(8, 10) + "-" + expireOn.substring(5, 7) + "-" + expireOn.substring(0, 4);
            // Both dates are parsed with the same dd-MM-yyyy pattern; an EXPIREON shorter than ten
            // characters has already thrown above, which leaves the result expired.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date lastSeenDate = format.parse(lastSeen);
            Date expireDate = format.parse(expireOn);
            // 86400000 is the number of milliseconds in a day, and long division truncates toward
            // zero.
            daysLeft[0] = (expireDate.getTime() - lastSeenDate.getTime()) / 86400000L;
            if (daysLeft[0] <= -1L) {
                daysLeft[0] = 0L;
            }
        } catch (Exception e) {
        }

        return daysLeft[0] == 0L;
    }

    /**
     * Returns false with a toast when the limit is 0 or when today's W_CallRecordModel rows with
     * this flag reach the limit; the flag is the package name that logWhatsAppCall stores. A
     * failing count or parse returns true, so errors do not block sending.
     */
    public final Boolean checkWhatsAppLimit(int limit, String flag) {
        try {
            if (limit == 0) {
                Toast.makeText(this.context, "Kindly Set your daily limit first from Auto WhatsApp option!!!", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (Integer.parseInt(CommonHelper.queryString(this.database, "Select Count(flag) from W_CallRecordModel where call_date1 ='" + CommonHelper.getCurrentDateIso() + "' and flag='" + flag + "'")) >= limit) {
                Toast.makeText(this.context, "Today's sending Limit has been finished!!!", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
        }

        return true;
    }
}
