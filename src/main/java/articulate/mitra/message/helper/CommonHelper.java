/*
 * Static helpers shared across screens: SQLite access to the app's datafile database, block-list
 * and licence checks, SharedPreferences flags for dealer access, blocking and languages, date
 * strings, launching WhatsApp or the send screen, and small UI helpers. queryString, queryLong and
 * getMaxBlockId read only the first column of the first row. They fall back to "0" or 0 on empty,
 * NULL or failing results, and the block-list and licence methods treat that value as "not found".
 * Licence dates come from the LICENSE table: EXPIREON is reordered from yyyy-MM-dd, LASTSEEN is
 * parsed as dd-MM-yyyy, and daysBetween compares them. Most methods catch their own exceptions and
 * return a default instead of throwing.
 */
package articulate.mitra.message.helper;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.SendSMS;
import articulate.mitra.message.activity.DialogClickListener;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.activity.LeadGeneration;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Countrydetails_model;
import articulate.mitra.message.model.LanguageModel;
import articulate.mitra.message.whatsapp.WhatsAppactivity;
import articulate.mitra.message.whatsappro.ContactsList;
import links.LinkDecoder;
import app.compat.ClickDispatcher;
import app.util.ErrorLogger;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CommonHelper
extends Activity {
    /**
     * Shared static database handle; the methods below take their database as a parameter instead
     * of reading this field.
     */
    public static SQLiteDatabase database;

    /**
     * Runs a parameterised statement. Any SQL failure is reported through ErrorLogger.showError
     * with the given context and is not rethrown, so callers get no signal of success or failure.
     */
    public static void executeSql(Context context, SQLiteDatabase database, String string2, String[] arrstring) {
        try {
            database.execSQL(string2, arrstring);
            return;
        }
        catch (Exception exception) {
            ErrorLogger.showError(exception, new StringBuilder(""), context, 0);
            return;
        }
    }

    /**
     * Adds the last ten digits of the number to SMS_CallBlock, with efrom "T" and a blockid one
     * past the current maximum, but only if the number isn't already listed. Shows a toast either
     * way and returns true only on the insert branch.
     */
    public static boolean addToBlockList(Context context, String string2, SQLiteDatabase sQLiteDatabase) {
        boolean bl = false;
        try {
            int n = CommonHelper.getMaxBlockId(sQLiteDatabase);
            // Both branches give max+1: an empty table (0) gives 1, and a maximum of 7 gives 8.
            if (n == 0) {
                n = 1;
            } else {
                ++n;
            }
            String string3 = CommonHelper.lastTenDigits(string2);
            // The number is spliced into the SQL text, so sqlEscapeString quotes it. queryString
            // returns "0" when no row matches, which is the "not listed yet" signal.
            if (CommonHelper.queryString(sQLiteDatabase, "Select ph_number from SMS_CallBlock where ph_number=" + DatabaseUtils.sqlEscapeString(string3)).equals("0")) {
                CommonHelper.executeSql(context, sQLiteDatabase, "insert into SMS_CallBlock (blockid, efrom, ph_number) values(?,?,?)", new String[]{String.valueOf(n), "T", string3});
                Toast.makeText(context, string3 + " is Saved in BlockList", Toast.LENGTH_LONG).show();
                bl = true;
            } else {
                Toast.makeText(context, string3 + " is already exist in BlockList", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception exception) {
            ErrorLogger.showError(exception, new StringBuilder(""), context, 0);
        }
        return bl;
    }

    /**
     * Returns true when a user is registered (UserData has a MobileNo) and the days from LASTSEEN,
     * or today when it is unset, to EXPIREON are zero or fewer. Returns false with no registered
     * user, or when EXPIREON is too short to reorder, since substring throws into the outer catch.
     */
    public static boolean isLicenseExpired(SQLiteDatabase sQLiteDatabase) {
        boolean bl = false;
        try {
            if (!CommonHelper.queryString(sQLiteDatabase, "Select MobileNo from UserData").equals("0")) {
                String string2 = CommonHelper.queryString(sQLiteDatabase, "Select EXPIREON from LICENSE");
                String string3 = CommonHelper.queryString(sQLiteDatabase, "Select LASTSEEN from LICENSE");
                // queryString gives "0" for a missing or NULL LASTSEEN, and today's date then
                // serves as the reference day.
                if (string3.equals("0")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        string3 = simpleDateFormat.format(new Date());
                    }
                    catch (Exception exception) {}
                }
                // EXPIREON is stored as yyyy-MM-dd
                String string4 = string2.substring(8, 10) + "-" + string2.substring(5, 7) + "-" + string2.substring(0, 4);
                // Holds the days left. A past expiry is clamped to 0, and the value also stays 0
                // when either date fails to parse, so a parse failure counts as expired.
                long[] arrl = new long[]{0};
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = simpleDateFormat.parse(string3);
                    Date date2 = simpleDateFormat.parse(string4);
                    arrl[0] = CommonHelper.daysBetween(date, date2);
                    if (arrl[0] < 0) {
                        arrl[0] = 0;
                    }
                }
                catch (Exception exception) {}
                if (arrl[0] == 0) {
                    bl = true;
                }
            }
        }
        catch (Exception exception) {
        }
        return bl;
    }

    /**
     * Deletes the last-ten-digit form of the number from SMS_CallBlock when it is present and
     * toasts the outcome; returns true only when a matching row existed. The delete runs directly
     * rather than through executeSql, so its exception reaches the catch below and ErrorLogger.
     */
    public static boolean removeFromBlockList(Context context, String string2, SQLiteDatabase sQLiteDatabase) {
        boolean bl = false;
        try {
            String string3 = CommonHelper.lastTenDigits(string2);
            if (!CommonHelper.queryString(sQLiteDatabase, "Select ph_number from SMS_CallBlock where ph_number=" + DatabaseUtils.sqlEscapeString(string3)).equals("0")) {
                sQLiteDatabase.execSQL("Delete from SMS_CallBlock where ph_number =?", new Object[]{string3});
                Toast.makeText(context, string3 + " is Remove from BlockList", Toast.LENGTH_LONG).show();
                bl = true;
            } else {
                Toast.makeText(context, string3 + " is not exist in BlockList", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception exception) {
            ErrorLogger.showError(exception, new StringBuilder(""), context, 0);
        }
        return bl;
    }

    /**
     * Maps null and the literal text "null" to ""; any other value comes back unchanged.
     */
    public static String nullToEmpty(String string2) {
        if (string2 == null) {
            string2 = "";
        }
        try {
            String string3 = string2.equals("null") ? "" : string2;
            return string3;
        }
        catch (Exception exception) {
            return string2;
        }
    }

    /**
     * Builds a lower-case, comma-separated list of the languages enabled in the stored
     * LanguageModel; for example, English and Tamil enabled gives "english,tamil". With English
     * off, the first name is appended after a comma, and that leading comma is stripped below.
     * Returns "" when nothing is enabled or on any error.
     */
    public static String getLanguageNames(Context context) {
        try {
            String string2;
            LanguageModel languageModel = CommonHelper.loadLanguageModel(context);
            String string3 = "";
            if (languageModel.isEnglish()) {
                string3 = "English";
            }
            if (languageModel.isHindi()) {
                string3 = string3 + ",Hindi";
            }
            if (languageModel.isMarathi()) {
                string3 = string3 + ",Marathi";
            }
            if (languageModel.isGujrati()) {
                string3 = string3 + ",Gujarati";
            }
            if (languageModel.isTamil()) {
                string3 = string3 + ",Tamil";
            }
            if (languageModel.isTelgu()) {
                string3 = string3 + ",Telugu";
            }
            if (languageModel.isKannada()) {
                string3 = string3 + ",Kannada";
            }
            if (languageModel.isMalyam()) {
                string3 = string3 + ",Malayalam";
            }
            if (languageModel.isBangla()) {
                string3 = string3 + ",Bangala";
            }
            if (languageModel.isPunjabi()) {
                string3 = string3 + ",Punjabi";
            }
            if (!string3.startsWith(",")) {
                string2 = string3;
            } else {
                string2 = string3.substring(1);
            }
            if (string2.endsWith(",")) {
                string2 = string2.substring(0, string2.length() - 1);
            }
            String string5 = string2.toLowerCase();
            return string5;
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * Whole calendar days from date to date2, negative when date2 is earlier. Fields 11 to 14
     * (HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND) are zeroed on both calendars, so the time of day
     * does not affect the count.
     */
    public static long daysBetween(Date date, Date date2) {
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar2.setTime(date2);
            calendar2.set(11, 0);
            calendar2.set(12, 0);
            calendar2.set(13, 0);
            calendar2.set(14, 0);
            // 86400000 ms is one day, so midnight to midnight five days later gives 5; the long
            // division truncates toward zero.
            long l = (calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / 86400000;
            return l;
        }
        catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Days from LASTSEEN, or today, to EXPIREON. A past expiry, a missing LICENSE row (EXPIREON
     * "0" throws in substring) or a parse failure all leave the result at 0.
     */
    public static long getRemainingLicenseDays(SQLiteDatabase sQLiteDatabase) {
        long l = 0;
        try {
            String string2 = CommonHelper.queryString(sQLiteDatabase, "Select EXPIREON from LICENSE");
            String string3 = CommonHelper.queryString(sQLiteDatabase, "Select LASTSEEN from LICENSE");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            if (string3.equals("0")) {
                try {
                    string3 = simpleDateFormat.format(new Date());
                }
                catch (Exception exception) {}
            }
            String string4 = string2.substring(8, 10) + "-" + string2.substring(5, 7) + "-" + string2.substring(0, 4);
            long l2 = CommonHelper.daysBetween(simpleDateFormat.parse(string3), simpleDateFormat.parse(string4));
            // The expiry day itself still counts as one remaining day
            if (l2 > -1) {
                l = l2 == 0 ? 1 : l2;
            }
        }
        catch (Exception exception) {
        }
        return l;
    }

    /**
     * Opens SendSMS, or WhatsAppactivity when bl is false, passing the message as "contactmsg"
     * with type 11. A launch failure shows the exception message as a toast.
     */
    public static void openSendScreen(LeadGeneration leadGeneration, boolean bl, String string2) {
        try {
            Intent intent = new Intent(leadGeneration, SendSMS.class);
            if (!bl) {
                intent = new Intent(leadGeneration, WhatsAppactivity.class);
            }
            intent.putExtra("contactmsg", string2);
            intent.putExtra("type", 11);
            leadGeneration.startActivity(intent);
        }
        catch (Exception exception) {
            Toast.makeText(leadGeneration, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Today as dd/MM/yyyy for display, unlike the yyyy-MM-dd helpers further down.
     */
    public static String getTodayDisplayDate() {
        String string2 = "";
        try {
            string2 = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            return string2;
        }
        catch (Exception exception) {
            return string2;
        }
    }

    /**
     * Strips spaces and keeps the last ten characters, so "+91 12345 67890" (13 characters once
     * spaces are gone) becomes "1234567890". Shorter input comes back with only its spaces
     * removed. A null argument throws from replaceAll, which sits outside the try.
     */
    public static String lastTenDigits(String string2) {
        String string3 = string2.replaceAll(" ", "");
        try {
            if (string3.length() > 10) {
                string3 = string3.substring(string3.length() - 10);
            }
            return string3;
        }
        catch (Exception exception) {
            return string3;
        }
    }

    /**
     * Stores the flag that isDealerAccess reads. apply() updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public static void setDealerAccess(Home_new home_new, boolean bl) {
        try {
            SharedPreferences.Editor editor = home_new.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
            editor.putBoolean(Constant.isdealeraccess, bl);
            editor.apply();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Stores the flag that checkBlocked reads; when blocking, it also tells the user with a toast.
     */
    public static void setBlocked(AppCompatActivity baseActivity, boolean bl) {
        try {
            SharedPreferences.Editor editor = baseActivity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
            editor.putBoolean(Constant.isblock, bl);
            editor.apply();
            if (bl) {
                Toast.makeText(baseActivity, "Your Software has been block by your dealer\nContact your Dealer ASAP", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Returns the app-private video folder and creates it when missing. If that throws, it falls
     * back to an Example_Media folder under SmsDatabaseHelper's storage directory.
     */
    public static File getVideoFolder(Context context) {
        try {
            File file = new File(context.getFilesDir(), Constant.videofolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        catch (Exception exception) {
            File file = new File(SmsDatabaseHelper.getStorageDirectory().getAbsolutePath() + "/Example_Media");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    /**
     * Rocks the view between -5 and +5 degrees around its centre; pivot type 1 is RELATIVE_TO_SELF
     * at 0.5, 0.5. CycleInterpolator(5) makes five back-and-forth swings within the 250 ms run,
     * and repeat mode 2 is REVERSE.
     */
    public static void Shake(View view) {
        try {
            Animation rotateAnimation = new RotateAnimation(-5.0f, 5.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(250);
            rotateAnimation.setStartOffset(50);
            rotateAnimation.setRepeatMode(2);
            rotateAnimation.setInterpolator(new CycleInterpolator(5.0f));
            view.startAnimation(rotateAnimation);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Reads the first column of the first row as a double and truncates it to long, so "12.9"
     * gives 12. A closed database, no rows, NULL, non-numeric text or any error all give 0, which
     * a caller cannot tell apart from a real 0.
     */
    public static long queryLong(SQLiteDatabase sQLiteDatabase, String string2) {
        try {
            if (!sQLiteDatabase.isOpen()) return 0;
            Cursor cursor = sQLiteDatabase.rawQuery(string2, null);
            int n = cursor.getCount();
            cursor.moveToFirst();
            if (n >= 1) {
                if (!cursor.isNull(0)) {
                    long l = (long)Double.parseDouble(cursor.getString(0));
                    cursor.close();
                    return l;
                }
            }
            cursor.close();
            return 0;
        }
        catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Returns the first column of the first row as text. No rows, a NULL value or a query error
     * all return the string "0", which the callers here read as "not found".
     */
    public static String queryString(SQLiteDatabase sQLiteDatabase, String string2) {
        try {
            String string3 = "0";
            Cursor cursor = sQLiteDatabase.rawQuery(string2, null);
            int n = cursor.getCount();
            cursor.moveToFirst();
            if (n >= 1) {
                if (!cursor.isNull(0)) {
                    String string4 = cursor.getString(0);
                    cursor.close();
                    return string4;
                }
            }
            cursor.close();
            return string3;
        }
        catch (Exception exception) {
            return "0";
        }
    }

    /**
     * Largest blockid in SMS_CallBlock. Returns 0 when the table is empty, because max() then
     * yields NULL, or on any error.
     */
    public static int getMaxBlockId(SQLiteDatabase sQLiteDatabase) {
        try {
            int n = 0;
            Cursor cursor = sQLiteDatabase.rawQuery("Select max(blockid) From SMS_CallBlock", null);
            int n2 = cursor.getCount();
            cursor.moveToFirst();
            if (n2 >= 1 && cursor.getString(0) != null) {
                n = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
            return n;
        }
        catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Returns true only for an active network that is connected or connecting and passes the
     * transport check below. Every other case, including an exception while reading capabilities,
     * shows a "No Internet Connection" toast and returns false.
     */
    public static boolean isInternetConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null) {
            try {
                if (networkInfo.isConnectedOrConnecting()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                    // A connection running over a VPN (transport 4) counts as no connection
                    if (!connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).hasTransport(4)) return true;
                }
            }
            catch (Exception exception) {
            }
        }
        Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Reads the dealer-access flag, defaulting to false. If getBoolean throws, for example when
     * the key holds a non-boolean value, the flag is rewritten as false and that value is
     * returned.
     */
    public static boolean isDealerAccess(Context context) {
        boolean bl;
        try {
            bl = false;
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            try {
                return sharedPreferences.getBoolean(Constant.isdealeraccess, false);
            }
            catch (Exception exception) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(Constant.isdealeraccess, false);
                editor.apply();
                bl = sharedPreferences.getBoolean(Constant.isdealeraccess, false);
            }
            return bl;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * Reads the LanguageModel stored as JSON under Constant.lang. When the key is absent, an
     * English-only default is written first and read back. A parse failure overwrites the stored
     * value with the same default and logs the error, so a corrupt value is replaced rather than
     * failing on every call.
     */
    public static LanguageModel loadLanguageModel(Context context) {
        LanguageModel languageModel;
        SharedPreferences sharedPreferences;
        new LanguageModel();
        sharedPreferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        try {
            String string2 = sharedPreferences.getString(Constant.lang, null);
            if (string2 == null) {
                // Default to English only
                LanguageModel languageModel2 = new LanguageModel(true, false, false, false, false, false, false, false, false, false, false);
                String string3 = new Gson().toJson(languageModel2);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Constant.lang, string3);
                editor.apply();
                // Reading back right after apply() works because apply updates the in-memory
                // preferences immediately.
                string2 = sharedPreferences.getString(Constant.lang, null);
            }
            languageModel = (LanguageModel)new Gson().fromJson(string2, new TypeToken<LanguageModel>(){}.getType());
        }
        catch (Exception exception) {
            LanguageModel languageModel3 = new LanguageModel(true, false, false, false, false, false, false, false, false, false, false);
            String string3 = new Gson().toJson(languageModel3);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(Constant.lang, string3);
            editor.apply();
            String string2 = sharedPreferences.getString(Constant.lang, null);
            languageModel = (LanguageModel)new Gson().fromJson(string2, new TypeToken<LanguageModel>(){}.getType());
            ErrorLogger.logError(exception, new StringBuilder(""), "checklang_err!!!");
        }
        return languageModel;
    }

    /**
     * Shows "n/480" for the text in textView2 and enables textView3 only while the length is at
     * most 480. Above that, the counter turns red and gets a "Disable Button" prefix, so 500
     * characters shows "Disable Button500/480". Empty text only resets the counter to "0/480" and
     * leaves the colour and the button state as they were.
     */
    public static void updateCharCounter(TextView textView, TextView textView2, TextView textView3) {
        int n;
        String string2 = textView2.getText().toString();
        if (!string2.isEmpty()) {
            textView.setText(string2.length() + "/480");
            if (string2.length() > 480) {
                textView.setTextColor(Color.parseColor("RED"));
                textView.setText("Disable Button" + string2.length() + "/480");
                if (textView3 != null) {
                    textView3.setEnabled(false);
                    return;
                }
            } else {
                n = Color.parseColor("GRAY");
                textView.setTextColor(n);
                textView.setText(string2.length() + "/480");
                if (textView3 != null) {
                    textView3.setEnabled(true);
                    return;
                }
            }
        } else {
            textView.setText("0/480");
        }
    }

    /**
     * Counter-only variant: shows "n/480" in gray, or "0/480" for empty text, with no limit check
     * and no button.
     */
    public static void updateCharCounterSimple(TextView textView, TextView textView2) {
        String string2 = textView2.getText().toString();
        if (!string2.isEmpty()) {
            textView.setText(string2.length() + "/480");
            textView.setTextColor(Color.parseColor("GRAY"));
            return;
        }
        textView.setText("0/480");
    }

    /**
     * Adds a SPONSOR text column with default '0' to USERDATA when selecting that column throws. A
     * failure of the ALTER itself is ignored.
     */
    public static void ensureSponsorColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            // The query fails when the SPONSOR column is missing
            Cursor cursor = sQLiteDatabase.rawQuery("Select SPONSOR from USERDATA", null);
            if (cursor != null) {
                cursor.close();
                return;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        catch (Exception exception) {
            try {
                // SQLite only allows adding a NOT NULL column when it has a non-null default,
                // which the '0' supplies.
                sQLiteDatabase.execSQL("Alter TABLE USERDATA ADD SPONSOR Text NOT NULL DEFAULT('0')");
                return;
            }
            catch (Exception exception2) {
                return;
            }
        }
        try {
            sQLiteDatabase.execSQL("Alter TABLE USERDATA ADD SPONSOR Text NOT NULL DEFAULT('0')");
            return;
        }
        catch (Exception exception2) {}
    }

    /**
     * Reads the block flag, resetting it to false if the stored value can't be read as a boolean.
     * When the flag is set, shows a non-cancelable dialog whose Contact Now button is handled by
     * DialogClickListener and Cancel by DialogClickListener2. Returns the flag even when reading
     * preferences or showing the dialog fails.
     */
    public static boolean checkBlocked(Context context, Activity activity) {
        boolean bl;
        bl = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            try {
                bl = sharedPreferences.getBoolean(Constant.isblock, false);
            }
            catch (Exception exception) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(Constant.isblock, false);
                editor.apply();
                bl = sharedPreferences.getBoolean(Constant.isblock, false);
            }
        }
        catch (Exception exception) {
            return bl;
        }
        if (bl) {
            try {
                DialogClickListener dialogClickListener = new DialogClickListener(context, activity);
                DialogClickListener2 dialogClickListener2 = new DialogClickListener2(activity, 15);
                new AlertDialog.Builder(context, R.style.CustomAlertDialog).setTitle("Information").setMessage("Your Software has been block by your dealer").setCancelable(false).setPositiveButton("Contact Now", dialogClickListener).setNegativeButton("Cancel", dialogClickListener2).show();
                return bl;
            }
            catch (Exception exception) {
                return bl;
            }
        }
        return bl;
    }

    /**
     * Accepts only a ten-character number and URL-encodes a fixed enquiry message. If WhatsApp
     * Business is installed, it shows a chooser whose two buttons each start a WhatsAppOpener with
     * mode 0 or 1. Otherwise it shows an install toast and opens a wa.me link, provided some
     * activity can handle it.
     */
    public static void openWhatsApp(Activity activity, Context context, String string2) {
        try {
            String string3 = "" + string2;
            if (string3.length() != 10) {
                Toast.makeText(context, "Mobile Number not found for this Policy!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (string3.contains("+91")) {
                string3 = string3.replace("+91", "");
            }
            // URLEncoder turns spaces into '+' and the newline into %0A, so the text can go
            // straight into the query string.
            String string6 = URLEncoder.encode("Respected Sir,\nI want to know more about your product/service", "UTF-8");
            PackageManager packageManager = context.getPackageManager();
            boolean bl = false;
            // WhatsApp Business
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // which leaves bl false.
                packageManager.getPackageInfo("com.whatsapp.w4b", 1);
                bl = true;
            }
            catch (PackageManager.NameNotFoundException exception) {}
            if (!bl) {
                Toast.makeText(context, "App not Installed!!!,\nFirst Install it..", Toast.LENGTH_LONG).show();
            }
            if (bl) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                View view = activity.getLayoutInflater().inflate(R.layout.alertdialog_choosewhatsapp, null);
                View view2 = (TextView)view.findViewById(R.id.nWhatsApp);
                View view3 = (TextView)view.findViewById(R.id.bWhatsApp);
                builder.setView(view);
                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                view2.setOnClickListener(new WhatsAppOpener(alertDialog, context, string3, string6, 0));
                view3.setOnClickListener(new WhatsAppOpener(alertDialog, context, string3, string6, 1));
                alertDialog.show();
                return;
            }
            PackageManager packageManager2 = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.VIEW");
            // Prepends the country code 91 to the ten digits in the wa.me path.
            String string7 = "https://wa.me/91" + string3 + "?text=" + string6;
            intent.setData(Uri.parse(string7));
            if (intent.resolveActivity(packageManager2) == null) return;
            context.startActivity(intent);
        }
        catch (Exception exception) {
            ErrorLogger.showError(exception, new StringBuilder(""), context, 1);
        }
    }

    /**
     * Opens the app's datafile.sqlite at its fixed path in read-write mode (flag 0 is
     * OPEN_READWRITE). On failure it prints the stack trace and returns the handle passed in,
     * which may be null. Assigning to the parameter does not change the caller's variable.
     */
    public static SQLiteDatabase openDatabase(SQLiteDatabase sQLiteDatabase) {
        try {
            SQLiteDatabase sQLiteDatabase2 = sQLiteDatabase = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
            return sQLiteDatabase2;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return sQLiteDatabase;
        }
    }

    /**
     * Same as openDatabase, except that a failure is not printed.
     */
    public static SQLiteDatabase openDatabaseQuietly(SQLiteDatabase sQLiteDatabase) {
        try {
            SQLiteDatabase sQLiteDatabase2 = sQLiteDatabase = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
            return sQLiteDatabase2;
        }
        catch (Exception exception) {
            return sQLiteDatabase;
        }
    }

    /**
     * Looks the number up through ContactsContract.PhoneLookup, which matches numbers stored in
     * different formats. Returns true when at least one contact row comes back, and false on no
     * match or any error, such as a SecurityException without the contacts permission.
     */
    public static boolean isContactSaved(ContactsList contactsList, String string2) {
        try {
            Cursor cursor = contactsList.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(string2)), new String[]{"_id", "number", "display_name"}, null, null, null);
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * Installs a ClickDispatcher as the view's click listener; a failure is reported with a
     * "Copied Err" prefix.
     */
    public static void setCopyOnClick(Context context, TextView textView) {
        try {
            ClickDispatcher clickDispatcher = new ClickDispatcher(context, textView);
            textView.setOnClickListener(clickDispatcher);
            return;
        }
        catch (Exception exception) {
            ErrorLogger.showError(exception, new StringBuilder(" Copied Err!!!\n"), context, 0);
            return;
        }
    }

    /**
     * Dismisses a dialog that is showing and cancels one that isn't; null is ignored and any
     * exception is swallowed.
     */
    public static void dismissDialog(ProgressDialog progressDialog) {
        if (progressDialog == null) return;
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                return;
            }
            progressDialog.cancel();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * App-private Downloadeddata folder, created when missing; returns null on error, so callers
     * must handle null.
     */
    public static File getDownloadedDataDir(Context context) {
        try {
            File file = new File(context.getFilesDir(), "Downloadeddata");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Today's date as yyyy-MM-dd from the default calendar.
     */
    public static String getCurrentDateIso() {
        try {
            String string2 = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            return string2;
        }
        catch (Exception exception) {
            return "00-00-0000";
        }
    }

    /**
     * Date n days before today as yyyy-MM-dd, with n taken from the string preference sgap_limits
     * (default "1"); n = 3 gives the date three days back. Field 5 is DAY_OF_MONTH, and add rolls
     * the month and year as needed. Non-numeric text reaches the catch.
     */
    public static String getSmsDateLimit(SharedPreferences sharedPreferences) {
        try {
            int n = Integer.parseInt(sharedPreferences.getString("sgap_limits", "1"));
            Calendar calendar = Calendar.getInstance();
            calendar.add(5, -n);
            String string2 = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            return string2;
        }
        catch (Exception exception) {
            return "00-00-0000";
        }
    }

    public static String getCurrentDateOnly() {
        try {
            String string2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString();
            return string2;
        }
        catch (Exception exception) {
            return "0000-00-00";
        }
    }

    /**
     * Local timestamp as yyyy-MM-dd HH:mm:ss on the 24-hour clock.
     */
    public static String getCurrentDateTime() {
        try {
            String string2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
            return string2;
        }
        catch (Exception exception) {
            return "0000-00-00";
        }
    }

    /**
     * Local time of day as HH:mm:ss.
     */
    public static String getCurrentTime() {
        try {
            String string2 = new SimpleDateFormat("HH:mm:ss").format(new Date()).toString();
            return string2;
        }
        catch (Exception exception) {
            return "00-00-00";
        }
    }

    /**
     * Maps a numeric language-code string to its name, defaulting to Constant.eng for codes with
     * no entry. "12" is matched by the final check, and a null code throws on equals, so the catch
     * returns the default.
     */
    public static String getLanguageName(String string2) {
        String string3;
        String string4 = Constant.eng;
        try {
            if (string2.equals("1")) {
                string4 = "Gujarati";
            }
            if (string2.equals("2")) {
                string4 = "Hindi";
            }
            if (string2.equals("4")) {
                string4 = Constant.eng;
            }
            if (string2.equals("5")) {
                string4 = "Marathi";
            }
            if (string2.equals("6")) {
                string4 = "Tamil";
            }
            if (string2.equals("7")) {
                string4 = "Kannada";
            }
            if (string2.equals("8")) {
                string4 = "Telugu";
            }
            if (string2.equals("9")) {
                string4 = "Punjabi";
            }
            if (string2.equals("10")) {
                string4 = "Bangala";
            }
            if (string2.equals("13")) {
                string4 = "odia";
            }
            string3 = string4;
            if (!string2.equals("12")) return string3;
            string4 = "Malayalam";
        }
        catch (Exception exception) {
            return string4;
        }
        return string4;
    }

    /**
     * Reads the string stored under Constant.link33, which is null when absent, and returns
     * LinkDecoder.join of "" and that value.
     */
    public static String getLink(Context context) {
        SharedPreferences sharedPreferences;
        String string2;
        sharedPreferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String string3 = "";
        try {
            String string4 = sharedPreferences.getString(Constant.link33, null);
            string2 = string3;
            string3 = string4;
        }
        catch (Exception exception) {
            string2 = string3;
        }
        return LinkDecoder.join(string2, string3);
    }

    /**
     * Same as getSmsDateLimit, but reads the gap_limits preference.
     */
    public static String getDateLimit(SharedPreferences sharedPreferences) {
        try {
            int n = Integer.parseInt(sharedPreferences.getString("gap_limits", "1"));
            Calendar calendar = Calendar.getInstance();
            calendar.add(5, -n);
            String string2 = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            return string2;
        }
        catch (Exception exception) {
            return "00-00-0000";
        }
    }

    /**
     * App-private imagesdata folder, created when missing; returns null on error.
     */
    public static File getImagesDir(Context context) {
        try {
            File file = new File(context.getFilesDir(), "imagesdata");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * The dial code ("+91" …) of the country with this name in the country list, or "" when no
     * entry has that name.
     */
    public static String getCountryCode(ArrayList<Countrydetails_model> countries, String countryName) {
        // Exact, case-sensitive name match; the first matching entry wins.
        for (Countrydetails_model country : countries) {
            if (country.getName().equals(countryName)) {
                return country.getDial_code();
            }
        }
        return "";
    }

    /**
     * The upper-case ISO code of the SIM's country, or of the device locale when there is no SIM
     * country.
     */
    public static String getCountryIso(Context context) {
        // getSystemService may return null, in which case the device locale supplies the country.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return iso.toUpperCase(Locale.ROOT);
    }
}
