/*
 * Drives the app's settings screen. onCreate opens the SQLite data file, loads stored preferences
 * into the switch and labels, and gives each card a SettingClickListener, TextWatcherAdapter or
 * ClickDispatcher. Each of these is built with this activity and an integer that tells the cards
 * apart. downloadBackup is a static, blocking helper: it posts the mobile number to the backup
 * endpoint with a bearer token and a DPoP proof. It returns the resolved data string, or an empty
 * string when anything fails.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import app.compat.ClickDispatcher;
import listener.TextWatcherAdapter;
import resolver.MediaPathResolver;

import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Response;

public class Setting extends AppCompatActivity {
    /**
     * Preferences file named by Constant.shared_pref; every setting shown on this screen is read
     * from it.
     */
    public SharedPreferences shareSettingObj;
    public Switch everyCallSwitch;
    public TextView sentValue;
    public TextView limitLabel;
    public TextView limitValueText;
    public TextView shareSelectText;

    public CardView sentmsgCV;
    public CardView createcdb;
    public CardView restoredb;
    public CardView shareCV;
    public CardView contentCV;
    public CardView roamingCV;
    public CardView tipCV;
    public CardView repeatCV;

    public CardView limitCV;
    public TextView tipSelectText;
    public CardView simCV;
    public Typeface font;
    public TextView roamingSelectText;
    public TextView roamingValueText;
    public TextView repeatvalueText;
    public TextView contentSelectText;
    public TextView simSelectText;
    public TextView vacvalue;
    public TextView vacselect;

    public CardView dialogCV;
    public CardView profileCV;
    public CardView whatsappCV;
    public EditText gapEditText;
    public TextView profilevalue;

    /**
     * Self-reference assigned in onCreate and used wherever a Context is needed.
     */
    public Setting activity;
    public SQLiteDatabase database;
    public final CommonHelper commonHelper = new CommonHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_list);
        activity = this;

        try {
            // Opens the app database by absolute path; if that fails the exception is only printed
            // and database stays null for the query further down.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getSupportActionBar is null for themes without an action bar; requireNonNull then
            // throws, and the catch leaves the screen without an up arrow.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        shareSettingObj = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        font = Typeface.createFromAsset(activity.getAssets(), "opensans_bold.ttf");
        everyCallSwitch = (Switch) findViewById(R.id.switch_everycall_messages);
        gapEditText = (EditText) findViewById(R.id.edt_gap);
        sentmsgCV = (CardView) findViewById(R.id.sentmsgCv);
        createcdb = (CardView) findViewById(R.id.createbackupCv);
        restoredb = (CardView) findViewById(R.id.restorebackupCv);
        limitCV = (CardView) findViewById(R.id.selectLimitCv);
        simCV = (CardView) findViewById(R.id.selectSimCv);
        CardView vaccv = (CardView) findViewById(R.id.selectVacationCv);
        roamingCV = (CardView) findViewById(R.id.selectRoamingCv);
        contentCV = (CardView) findViewById(R.id.selectContentCv);
        profileCV = (CardView) findViewById(R.id.selectProfileCv);
        shareCV = (CardView) findViewById(R.id.selectShareCv);
        whatsappCV = (CardView) findViewById(R.id.selectWhatsappCv);
        dialogCV = (CardView) findViewById(R.id.selectDialogCv);
        tipCV = (CardView) findViewById(R.id.selectTipCv);
        repeatCV = (CardView) findViewById(R.id.selectRepeatCv);
        limitLabel = (TextView) findViewById(R.id.selectLimit);
        limitValueText = (TextView) findViewById(R.id.showLimit);

        limitLabel.setTypeface(font);
        limitValueText.setTypeface(font);

        shareSelectText = (TextView) findViewById(R.id.shareSelect);
        tipSelectText = (TextView) findViewById(R.id.TipSelect);
        shareSelectText.setTypeface(font);
        tipSelectText.setTypeface(font);
        TextView whatsappselectTV = (TextView) findViewById(R.id.whatsappSelect);
        whatsappselectTV.setTypeface(font);

        TextView dialogselectTV = (TextView) findViewById(R.id.selectDialog);
        dialogselectTV.setTypeface(font);

        simSelectText = (TextView) findViewById(R.id.simSelect);
        sentValue = (TextView) findViewById(R.id.showSim);
        simSelectText.setTypeface(font);
        sentValue.setTypeface(font);

        vacselect = (TextView) findViewById(R.id.vacationSelect);
        vacvalue = (TextView) findViewById(R.id.showVacation);
        vacselect.setTypeface(font);
        vacvalue.setTypeface(font);

        roamingSelectText = (TextView) findViewById(R.id.roamingSelect);
        roamingValueText = (TextView) findViewById(R.id.showRoaming);
        repeatvalueText = (TextView) findViewById(R.id.Repeatstatus);
        roamingSelectText.setTypeface(font);
        roamingValueText.setTypeface(font);
        repeatvalueText.setTypeface(font);

        contentSelectText = (TextView) findViewById(R.id.contentSelect);
        profilevalue = (TextView) findViewById(R.id.profile_imageSelect);
        contentSelectText.setTypeface(font);
        profilevalue.setTypeface(font);

        // sms_call_type defaults to true. With the switch on, the sent-message card is hidden;
        // with it off, the card is shown.
        if (shareSettingObj.getBoolean("sms_call_type", true)) {
            everyCallSwitch.setChecked(true);
            sentmsgCV.setVisibility(View.GONE);
        } else {
            everyCallSwitch.setChecked(false);
            sentmsgCV.setVisibility(View.VISIBLE);
        }

        // The gap field shows the stored sgap_limits string, or "1" when none is stored. The
        // watcher is added after setText, so it never sees this initial fill.
        gapEditText.setText(shareSettingObj.getString("sgap_limits", "1"));
        dialogCV.setOnClickListener(new SettingClickListener(this, 5));
        profileCV.setOnClickListener(new SettingClickListener(this, 6));

        gapEditText.addTextChangedListener(new TextWatcherAdapter(this, 3));
        everyCallSwitch.setOnClickListener(new SettingClickListener(this, 7));

        // Reads the USERNAME column of USERDATA; that value is what the share card's
        // ClickDispatcher receives as the mobile number.
        String MOBILENO = CommonHelper.queryString(database, "Select USERNAME from USERDATA");
        String mobile = MOBILENO;

        whatsappCV.setOnClickListener(new SettingClickListener(this, 8));
        createcdb.setOnClickListener(new SettingClickListener(this, 9));
        restoredb.setOnClickListener(new SettingClickListener(this, 10));
        shareCV.setOnClickListener(new ClickDispatcher(12, this, mobile));
        contentCV.setOnClickListener(new SettingClickListener(this, 11));
        roamingCV.setOnClickListener(new SettingClickListener(this, 0));
        tipCV.setOnClickListener(new SettingClickListener(this, 1));
        repeatCV.setOnClickListener(new SettingClickListener(this, 2));

        // A stored isRoaming of false, the default, shows ON; true shows OFF.
        if (!shareSettingObj.getBoolean("isRoaming", false)) {
            roamingValueText.setText("ON");
        } else {
            roamingValueText.setText("OFF");
        }
        // isRepeat shows as Yes or No; the catch covers getBoolean throwing when the key holds a
        // value of another type.
        try {
            boolean isBckRepeat = shareSettingObj.getBoolean("isRepeat", false);
            if (!isBckRepeat) {
                repeatvalueText.setText("No");
            } else {
                repeatvalueText.setText("Yes");
            }
        } catch (Exception e) {
        }
        // SelectNMSLimit shows 100 when no limit has been stored.
        limitValueText.setText(String.valueOf(shareSettingObj.getInt("SelectNMSLimit", 100)));
        limitCV.setOnClickListener(new SettingClickListener(this, 3));
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Hides the SIM card on single-slot phones, and on two-slot phones where one slot is ready
        // and the other absent. Other two-slot states, such as both absent, and phone counts other
        // than one or two keep the layout's own visibility.
        if (telephonyManager.getPhoneCount() == 1) {
            simCV.setVisibility(View.GONE);
        } else if (telephonyManager.getPhoneCount() == 2) {
            if (telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_ABSENT && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY) {
                simCV.setVisibility(View.GONE);
            } else if (telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_ABSENT) {
                simCV.setVisibility(View.GONE);
            } else if (telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY) {
                // With both SIMs ready the card is shown, and a stored true or a missing key is
                // rewritten to false. After this branch selectBothsim is therefore always false
                // and the label reads only selected; the brief yes text is replaced at once.
                boolean dualSim = shareSettingObj.getBoolean("selectBothsim", true);

                if (!dualSim) {
                    sentValue.setText("only selected");
                } else {
                    sentValue.setText("yes");
                    SharedPreferences.Editor shareBothSim = shareSettingObj.edit();
                    shareBothSim.putBoolean("selectBothsim", false);
                    shareBothSim.apply();
                    sentValue.setText("only selected");
                }
                simCV.setVisibility(View.VISIBLE);
            }
        }
        // The SIM card gets its listener whether or not it was hidden above.
        simCV.setOnClickListener(new SettingClickListener(this, 4));
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen;
        // other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the request with execute(), so it blocks the calling thread and must be called off the
     * main thread, where Android rejects network calls. Every failure ends in the empty string: an
     * exception, a rejected status, empty data or an empty resolved value.
     */
    public static String downloadBackup(Setting activity, String mobile) {
        try {
            SharedPreferences shareVlueObj = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String basePath = MediaPathResolver.getBasePath(activity);
            String accessToken = shareVlueObj.getString(Constant.access_token, null);

            // The proof is made for the full endpoint URL, the base path plus BackupDownload. A
            // null or blank proof skips the request, and the method returns the empty string.
            String dpopProof = AttestationUtils.createDpopProof(basePath + "BackupDownload", null);

            if (dpopProof != null && !dpopProof.trim().isEmpty()) {
                // isDebug is sent as the string true or false, taken from the FLAG_DEBUGGABLE bit
                // of this app's ApplicationInfo.
                boolean isDebug = (activity.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                String isDebugValue = isDebug ? "true" : "false";

                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("ProductId", Constant.ProductCode);
                jsonObject.put("MobileNo", mobile);
                jsonObject.put("isDebug", isDebugValue);

                // This RequestBody.create overload takes the media type first and sends the JSON
                // text as UTF-8.
                RequestBody requestPayload = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());

                Response<ResponseBody> response = RetrofitProvider.createRetrofit(activity, basePath)
                        .create(MitraApi.class)
                        .downloadBackup("Bearer " + accessToken, dpopProof, requestPayload)
                        .execute();

                // A non-2xx response or a missing body falls through to the empty-string return.
                if (response.isSuccessful() && response.body() != null) {
                    String resString = response.body().string();

                    org.json.JSONObject jsonObjectRes = new org.json.JSONObject(resString);

                    // optString turns a JSON boolean true into the text true, so the status check
                    // accepts either a boolean or a string; the message must be exactly success.
                    String resStatus = jsonObjectRes.optString("status", "");
                    String resMessage = jsonObjectRes.optString("message", "");

                    if (resStatus.equals("true") && resMessage.equals("success")) {
                        String encryptedData = jsonObjectRes.optString("data", "");
                        if (!encryptedData.isEmpty()) {
                            // The data field goes to MediaPathResolver.resolveData, and only a
                            // non-empty result is returned.
                            String tarBase64 = MediaPathResolver.resolveData(activity, encryptedData);

                            if (!tarBase64.isEmpty()) {
                                return tarBase64;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
