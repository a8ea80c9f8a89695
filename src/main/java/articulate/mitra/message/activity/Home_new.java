/*
 * Home dashboard for a call and SMS app: it opens the app's SQLite file, runs a launch check,
 * binds the cards, works out which SIM slots are usable, shows today's call and per-SIM counts,
 * and schedules a recurring alarm broadcast. It also starts a server-time request that goes
 * through the licence callback, or falls back to an integrity check when no proof token can be
 * made. onCreate calls initViews before setCardListeners because the listeners attach to card
 * fields that initViews assigns. Static helpers turn the phone-state receiver on and off, sharing
 * one static receiver field and a shared-preference flag. A country-picker dialog builds an
 * international number and hands it to either the normal or the business chat-app package.
 */
package articulate.mitra.message.activity;

import okhttp3.MediaType;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.adapter.CountryListAdapter;
import app.compat.ClickDispatcher;
import guard.LaunchGuard;
import app.media.dummy.DummyMediaHelper;
import app.ui.render.CallContext;
import resolver.MediaPathResolver;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Countrydetails_model;
import articulate.mitra.message.service.AlarmManeger;
import articulate.mitra.message.service.PhoneCallTOast_2025;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_new extends AppCompatActivity
{

    /**
     * Assigned in initViews and given click handlers in setCardListeners. If initViews throws
     * before a card is found, that field stays null and setCardListeners stops at the first null
     * card.
     */
    public CardView c_leadgeneration, c_leadlist, c_setting, c_userprofile, c_incoming, c_received, c_total,
            c_missed, c_imagetovideo, c_bulksms, c_whatsapp, c_messagelibrary, c_greeting, c_business, c_messagesetup, c_blocklist, c_createwebsite, c_whatscontact,  cv_sim1, cv_sim2;
    /**
     * Labels for today's call counts, the SIM names and the per-SIM "count/limit" text. All are
     * filled once in initViews, so the figures do not refresh in onResume.
     */
    public TextView receivedCount, incomingCount, missedCount, sim_1, sim_2, simName1, simName2, sim1SmsCount, sim2SmsCount;
    /**
     * Set in onCreate to the newest instance and passed to LaunchGuard. Static, so it keeps
     * pointing at the last created screen after that screen is gone.
     */
    public static Home_new instance;
    /**
     * Same object as this, stored in onCreate. The static dialog and request helpers reach a
     * Context through homeNew.activity, so they must not run before onCreate.
     */
    public Home_new activity;
    /**
     * Opened in onCreate. If opening fails it stays null, and every later query runs inside a try
     * whose catch swallows the failure.
     */
    public SQLiteDatabase database;
    public String lastValue;
    /**
     * Set from the first and second entries of carrierNames. Each stays null when fewer SIMs are
     * reported, and the labels then show empty text.
     */
    public String simName_1 = null;
    public String simName_2 = null;
    /**
     * Both lists are rebuilt together by loadCarrierNames, so index i of each describes the same
     * subscription whenever an id was added for it.
     */
    public List carrierNames = new ArrayList();
    public ArrayList subscriptioID = new ArrayList();
    /**
     * Daily limits shown after the slash in the SIM count labels. initViews loads them with a
     * default of 100 when no value has been saved.
     */
    public int sim1Limit = 0;
    public int sim2Limit = 0;
    /**
     * Filled from preferences in initViews. A null or empty value there triggers syncDealerInfo.
     */
    public String dealerCode = "";
    /**
     * Instance helper used only for queryLong in checkLicense; the other queries go through static
     * CommonHelper methods.
     */
    public final CommonHelper dbhelper = new CommonHelper();
    public RadioButton radioSim1;
    public RadioButton radioSim2;
    public RadioGroup rgSelectSim;
    /**
     * Upper-cased secure Android ID, set in onCreate just before checkLicense.
     */
    public String AndroidID;
    /**
     * The action-bar switch item. It is found in onCreateOptionsMenu, so it is null until the menu
     * has been built.
     */
    public MenuItem itemSwitch;
    /**
     * The one dynamically registered phone receiver for this process. registerPhoneReceiver sets
     * it, disablePhoneReceiver clears it, and a non-null value blocks a second registration.
     */
    private static PhoneCallTOast_2025 sPhoneReceiver;

    /**
     * Static dialog builder that works only through homeNew.activity, so the activity must already
     * be created. It fills a country spinner from an asset and gives two rows the same
     * number-building logic, each tied to a different chat-app package.
     */
    public static void showWhatsAppDialog(final Home_new homeNew)
    {

        // Stays null if the country JSON fails to parse. The click handlers then pass a null list
        // to getCountryCode.
        ArrayList<Countrydetails_model> loadedList = null;

        LayoutInflater li = LayoutInflater.from(homeNew.activity);
        View promptsView = li.inflate(R.layout.whatspp_dialog, null, false);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(homeNew.activity);

        // Two rows in the dialog layout; each one acts as a button for one app variant.
        final LinearLayout business_lay = (LinearLayout) promptsView.findViewById(R.id.business_lay);;
        final LinearLayout normal_lay = (LinearLayout) promptsView.findViewById(R.id.normal_lay);;


        final EditText enter_number= (EditText) promptsView.findViewById(R.id.enter_number);

        final Spinner  spinnercountry = (Spinner) promptsView.findViewById(R.id.spinner_country);

        try{
            JSONArray m_jArry;
            String obj = null;
            try {
                // The whole asset is read in one call, using available() as its size. An
                // IOException leaves obj null, and the JSON parse below then runs on that null.
                InputStream is = homeNew.activity.getAssets().open("countryname.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                obj = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();

            }
            // Each entry must hold the keys name, dial_code, flag and code. A missing key throws
            // JSONException, which ends the loop before the adapter is set, leaving the spinner
            // empty.
            JSONObject json= new JSONObject(obj);
            m_jArry =json.getJSONArray("countrylist");
            ArrayList<Countrydetails_model> countrylist = new ArrayList<>();

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Countrydetails_model countrymodel= new Countrydetails_model();
                String name = jo_inside.getString("name");
                String dialcode = jo_inside.getString("dial_code");
                String flag = jo_inside.getString("flag");
                String countrycode = jo_inside.getString("code");
                countrymodel.setName(name);
                countrymodel.setDial_code(dialcode);
                countrymodel.setFlag(flag);
                countrymodel.setCode(countrycode);
                countrylist.add(countrymodel);
            }

            // The adapter gets its list and inflater through plain field writes, not a
            // constructor, so both are set before setAdapter.
            CountryListAdapter arrayAdapter = new CountryListAdapter();
            arrayAdapter.countries =countrylist;
            arrayAdapter.inflater =LayoutInflater.from(homeNew.activity);
            spinnercountry.setAdapter(arrayAdapter);
            // Preselects list position 100.
            spinnercountry.setSelection(( 100));
            loadedList = countrylist;
        }
        catch (JSONException e){Log.e("ARRAYLIST_ERR!!!", ""+e.getMessage());}
        alertDialogBuilder.setView(promptsView);

        // A final copy is needed because the anonymous listeners can only capture effectively
        // final locals, and loadedList is reassigned inside the try.
        final ArrayList<Countrydetails_model> countries = loadedList;

        // The dialog is shown before the listeners are attached; that works because the row views
        // already exist inside promptsView.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();



        business_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The selected item's toString is the key passed to getCountryCode to look up
                    // the country's code in countries.
                    String countryName = spinnercountry.getSelectedItem().toString();

                    // Plus signs are removed before the length check. For example "+919876543210"
                    // becomes "919876543210" (12 characters) and passes.
                    String number = enter_number.getText().toString().replace("+","");
                    String countrycode = CommonHelper.getCountryCode(countries,countryName);
                    // The length test runs before leading zeros are removed. "0987654321" passes
                    // and becomes "987654321" with the code and a space in front, and "00001234"
                    // (8 characters) passes but becomes only "1234".
                    if (number.length() > 7) {
                        if (number.startsWith("0")) {
                            number = number.replaceFirst("^0*", "");
                            number = countrycode+" "+number;
                        } else {
                            number = countrycode+" "+number;
                        }
                    }else{

                        // Seven or fewer characters puts an error on the field and returns without
                        // dismissing, so the user can correct the number.
                        enter_number.requestFocus();
                        enter_number.setError("Check your Mobile No");
                        return;
                    }
                    String Number = number;
                    // The device's country ISO is the default region for formatting.
                    String CountryId = CommonHelper.getCountryIso(homeNew.activity);
                    // Any plus left in the trimmed value is removed and exactly one is put at the
                    // front. openWhatsApp later strips the spaces the formatter inserts.
                    String numberFormat = PhoneNumberUtils.formatNumber('+'+ Number.trim().replace("+",""), CountryId);
                    String PkgName = "com.whatsapp.w4b";
                    // openWhatsApp catches its own launch failure, so dismiss still runs when the
                    // app variant is missing.
                    homeNew.openWhatsApp(PkgName , numberFormat);
                    alertDialog.dismiss();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        // Same steps as the business row above; only the target package name differs.
        normal_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String countryName = spinnercountry.getSelectedItem().toString();
                    String number = enter_number.getText().toString().replace("+","");
                    String countrycode = CommonHelper.getCountryCode(countries,countryName);
                    if (number.length() > 7) {
                        if (number.startsWith("0")) {
                            number = number.replaceFirst("^0*", "");
                            number = countrycode+" "+number;
                        } else {
                            number = countrycode+" "+number;
                        }
                    }else{

                        enter_number.requestFocus();
                        enter_number.setError("Check your Mobile No");
                        return;
                    }
                    String Number = number;
                    String CountryId = CommonHelper.getCountryIso(homeNew.activity);
                    String numberFormat = PhoneNumberUtils.formatNumber('+'+ Number.trim().replace("+",""), CountryId);
                    String PkgName = "com.whatsapp";
                    homeNew.openWhatsApp(PkgName , numberFormat);
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Builds an ACTION_VIEW intent for the chat app's send-URL with the number and an empty text,
     * limited to the given package. If that package cannot handle it, startActivity throws and the
     * catch shows a toast instead.
     */
    public final void openWhatsApp(String PkgName,String number){
        // Only spaces are removed. Any other characters the formatter added pass into the URL as
        // they are.
        number = number.replaceAll(" ", "");
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setType("text/plain");
            String url = "http://api.whatsapp.com/send?phone="+number+"&text=";
            sendIntent.setData(Uri.parse(url));
            // Starts the target in its own task, separate from this screen's back stack.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setPackage(PkgName);
            startActivity(sendIntent);

        } catch(Exception e) {
            Toast.makeText(activity, "This type of WhatsApp not Installed!!!", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Steps run in order: layout, shared fields, database, action bar, thread policy, then the
     * guarded setup. The layout and fields are set even when LaunchGuard stops the rest.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_new);
        activity=Home_new.this;
        instance=Home_new.this;
        try
        {
            // Opens an existing file read-write, without the create flag, so a missing file throws
            // and database stays null.
            database=SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite",null,SQLiteDatabase.OPEN_READWRITE);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Constructed only for what its constructor does; the object is not kept.
        new SmsDatabaseHelper(activity);
        try {
            // The up arrow reaches onOptionsItemSelected as android.R.id.home, which opens the
            // exit dialog. A missing action bar throws in requireNonNull and is ignored.
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){}
        // permitAll lets this thread do disk and network work without StrictMode flagging it; the
        // SQLite queries in initViews, onResume and insertDefaultMessages run on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        try
        {
            // stop setting up the screen when the launch check does not pass
            if(!LaunchGuard.canContinue(instance,true))return;

            // Must come before setCardListeners, which uses the card fields assigned here.
            initViews();

            setCardListeners();

            // An exception here skips checkLicense and the transition, because both sit later in
            // the same try.
            AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase().toString();
            try {
                // Failures inside checkLicense are swallowed here so the fade transition still
                // runs.
                checkLicense();
            } catch (Exception e)
            {
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }




    /**
     * Created in checkLicense and dismissed there only if building the request fails. The
     * ResponseHandler is given this activity, which holds the field.
     */
    public ProgressDialog progressDialog;
    /**
     * Does nothing when offline. Otherwise it shows a blocking spinner when LICENSETYPE reads 0 or
     * the query fails, then asks for server time with a bearer token and a proof token. If no
     * proof can be made, it goes to registerMobile instead.
     */
    public final void checkLicense() {
        if(CommonHelper.isInternetConnected(this) == true) {
            progressDialog = new ProgressDialog(this);

            progressDialog.setMessage("Please wait..");
            // Style 0 is the spinner style; the dialog cannot be cancelled, so something has to
            // dismiss it.
            progressDialog.setProgressStyle(0);
            progressDialog.setCancelable(false);
            try {
                if(dbhelper.queryLong(database,"Select LICENSETYPE from LICENSE")==0)
                {
                    progressDialog.show();
                }
            }catch (Exception e)
            {
                progressDialog.show();
            }
            try {
                SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                String URLID2 =  sharedpreferences.getString(Constant.url_id2, null);
                String ACCESS_TOKEN= sharedpreferences.getString(Constant.access_token, null);
                // Unlike the other two values, this one defaults to an empty string rather than
                // null.
                String THIRDTOKEN= sharedpreferences.getString(Constant.code,"");
                String url = MediaPathResolver.getApiUrl(this);
                Retrofit retrofit = RetrofitProvider.createRetrofit(this, url);
                MitraApi service = retrofit.create(MitraApi.class);

                String serverUrl = url+ "GetServerTime";

                // The proof is bound to the full endpoint URL, so it must be built from the same
                // url string the request uses.
                String dpopToken = AttestationUtils.createDpopProof(serverUrl, null);

                if (dpopToken != null) {
                    // A missing access token still produces the header, with the text "null" after
                    // "Bearer ".
                    String bearerToken = "Bearer " + ACCESS_TOKEN;

                    JSONObject json = new JSONObject();
                    // isDebug is sent as the string "false", not a JSON boolean. The body is
                    // {"productCode":…, "isDebug":"false"}.
                    json.put("productCode", Constant.ProductCode);
                    json.put("isDebug", "false");

                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), json.toString());

                    Call call = service.getServerTime(bearerToken, dpopToken, URLID2, requestBody);

                    // The request runs asynchronously; ResponseHandler gets this activity,
                    // THIRDTOKEN and mode 1.
                    call.enqueue(new ResponseHandler(this, THIRDTOKEN,1));
                } else {
                    // This path does not dismiss a spinner that may already be showing.
                    registerMobile();
                }
            }
            catch (Exception e)
            {
                // Dismisses the non-cancellable spinner when anything above fails; without this, a
                // failure would leave it on screen.
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Reads the stored mobile number and asks AttestationUtils for an integrity check, passing a
     * CallContext of kind 4 with the activity and number. Failures are ignored.
     */
    public final void registerMobile()
    {
        try
        {
            String MOBILENO=CommonHelper.queryString(database,"Select MOBILENO from USERDATA");
            AttestationUtils.requestIntegrityVerification(activity, MOBILENO, new CallContext(4,activity,MOBILENO));

        }catch (Exception e)
        {

        }
    }

    /**
     * The first try handles dealer sync, the media helper, view binding, SIM detection, restoring
     * the SIM choice, today's counts and the alarm. An exception stops the rest of that list. The
     * overlay check sits in its own try, so it runs either way.
     */
    public final void initViews() {

        try {
            final SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

            try {
                // These three reads are discarded; only the dealer code is kept.
                sharedpreferences.getString(Constant.dealermobile, null);
                sharedpreferences.getString(Constant.dealername, null);
                sharedpreferences.getString(Constant.dealeremailidID, null);
                dealerCode = sharedpreferences.getString(Constant.dealercode, null);
            }catch (Exception e)
            {}

            try {
                // A missing or empty dealer code starts an asynchronous sync. If reading it fails,
                // the sync is started from the catch as well.
                if (dealerCode == null || dealerCode.length() == 0) {
                    syncDealerInfo();
                }
            }
            catch (Exception e)
            {
                syncDealerInfo();
            }

            try {
                // Constructs DummyMediaHelper when the link33 preference has never been set; a
                // failure is retried once in the catch.
                String linkChk = sharedpreferences.getString(Constant.link33, null);
                if (linkChk == null ) {
                    new DummyMediaHelper(Home_new.this);
                }
            }
            catch (Exception e)
            {
                try {
                    new DummyMediaHelper(Home_new.this);
                }
                catch (Exception myE)
                {}
            }

            c_leadgeneration = findViewById(R.id.c_leadgeneration);
            c_leadlist = findViewById(R.id.c_leadlist);
            c_setting = findViewById(R.id.c_setting);
            c_userprofile = findViewById(R.id.c_userprofile);
            c_whatscontact = findViewById(R.id.c_whatscontact);
            c_createwebsite = findViewById(R.id.c_createwebsite);
            c_blocklist = findViewById(R.id.c_blocklist);

            c_messagesetup = findViewById(R.id.c_messagesetup);
            c_imagetovideo = findViewById(R.id.c_imagetovideo);

            c_bulksms = findViewById(R.id.c_bulksms);
            c_whatsapp = findViewById(R.id.c_whatsapp);
            c_messagelibrary = findViewById(R.id.c_messagelibrary);
            c_greeting = findViewById(R.id.c_greeting);
            c_business = findViewById(R.id.c_business);

            c_userprofile = findViewById(R.id.c_userprofile);

            c_incoming = findViewById(R.id.c_incoming);
            c_received = findViewById(R.id.c_received);
            c_total = findViewById(R.id.c_total);
            c_missed = findViewById(R.id.c_missed);
            TextView txt_received = (TextView) findViewById(R.id.txt_received);
            TextView txt_incoming = (TextView) findViewById(R.id.txt_incoming);
            TextView txt_missed = (TextView) findViewById(R.id.txt_missed);

            simName1 = findViewById(R.id.txt_sim1_name);
            simName2 = findViewById(R.id.txt_sim2_name);

            sim1SmsCount = findViewById(R.id.txt_sim1_sms_count);
            sim2SmsCount = findViewById(R.id.txt_sim2_sms_count);
            cv_sim1 = (CardView) findViewById(R.id.cv_sim1);
            cv_sim2 = (CardView) findViewById(R.id.cv_sim2);

            sim_1 = (TextView) findViewById(R.id.sim_1);
            sim_2 = (TextView) findViewById(R.id.sim_2);

            receivedCount = (TextView) findViewById(R.id.txt_received_count);
            incomingCount = (TextView) findViewById(R.id.txt_incoming_count);
            missedCount = (TextView) findViewById(R.id.txt_missed_count);

            radioSim1 = (RadioButton) findViewById(R.id.radioSim1);
            radioSim2 = (RadioButton) findViewById(R.id.radioSim2);
            rgSelectSim = (RadioGroup) findViewById(R.id.rgSelectSim);
            final SharedPreferences sfPref = (SharedPreferences) getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            // Saved limits, defaulting to 100 each.
            sim1Limit = sfPref.getInt("sim1limit", 100);
            sim2Limit = sfPref.getInt("sim2limit", 100);



            //--------------SIM Detection  --------------
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

            // Only the first two carrier names are used. For ["A","B","C"], simName_1 is "A",
            // simName_2 is "B" and "C" is ignored.
            carrierNames = loadCarrierNames(activity);
            for (int i = 0; i < carrierNames.size(); i++) {
                if (i == 0) {
                    simName_1 = (String) carrierNames.get(i);
                } else if (i == 1) {
                    simName_2 = (String) carrierNames.get(i);
                }
            }
            simName1.setText(simName_1);
            simName2.setText(simName_2);

            radioSim1.setText(simName_1);
            radioSim2.setText(simName_2);
            // getPhoneCount gives the number of SIM slots. With one slot, SIM 1 is checked and the
            // second radio is hidden.
            if (tm.getPhoneCount() == 1) // single SIM
            {
                radioSim1.setChecked(true);
                radioSim1.setText(simName_1);
                if (subscriptioID.size() > 0) {
                    int simSubscriptionID = (int) subscriptioID.get(0);
                }
                radioSim2.setVisibility(View.GONE);
            } else if (tm.getPhoneCount() == 2) {
                int simState1 = tm.getSimState(0);
                int simState2 = tm.getSimState(1);
                // With two slots, slot 0 absent and slot 1 ready hides the first card and radio
                // and selects SIM 2. Any combination not listed here, such as both absent, leaves
                // the layout's default visibility.
                if (simState1 == TelephonyManager.SIM_STATE_ABSENT && simState2 == TelephonyManager.SIM_STATE_READY) {
                    cv_sim1.setVisibility(View.GONE);
                    cv_sim2.setVisibility(View.VISIBLE);
                    radioSim1.setVisibility(View.GONE);
                    radioSim2.setVisibility(View.VISIBLE);
                    radioSim2.setText(simName_2);
                    radioSim2.setChecked(true);
                    if (subscriptioID.size() > 1) {
                        int simSubscriptionID = (int) subscriptioID.get(1);
                    }
                } else if (simState1 == TelephonyManager.SIM_STATE_READY && simState2 == TelephonyManager.SIM_STATE_ABSENT) {
                    radioSim1.setChecked(true);
                    radioSim1.setText(simName_1);
                    if (subscriptioID.size() > 0) {
                        int simSubscriptionID = (int) subscriptioID.get(0);
                    }
                } else if (simState1 == TelephonyManager.SIM_STATE_READY && simState2 == TelephonyManager.SIM_STATE_READY) {
                    cv_sim2.setVisibility(View.VISIBLE);
                    radioSim1.setVisibility(View.VISIBLE);
                    radioSim2.setVisibility(View.VISIBLE);
                    radioSim1.setText(simName_1);
                    radioSim2.setText(simName_2);
                    if (subscriptioID.size() > 0) {
                        int simSubscriptionID = (int) subscriptioID.get(0);
                    }
                }
            }


            //--------------SIM Detection  --------------

            // update the last selected RadioButton
            rgSelectSim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    SharedPreferences.Editor editor = sfPref.edit();
                    editor.putInt("checkedRadioButtonId", group.getCheckedRadioButtonId());

                    if (radioSim1.isChecked()) {
                        editor.putInt("simSelection", 0);
                    }
                    if (radioSim2.isChecked()) {
                        editor.putInt("simSelection", 1);
                    }

                    // commit through this editor object to confirm your change
                    editor.apply();
                }
            });


            //read the last selected RadioButton
            int checkedId = sfPref.getInt("checkedRadioButtonId", R.id.radioSim1);
            // simSelection is applied first, then check(checkedId) overrides it, so the stored
            // view id wins when the two disagree.
            int simSelection = sfPref.getInt("simSelection", 0);
            if (simSelection==0){radioSim1.setChecked(true);}
            else if (simSelection==1){radioSim2.setChecked(true);}
            // activate the corresponding RadioButton
            rgSelectSim.check(checkedId);
            // A hidden SIM 1 radio forces SIM 2, whatever was stored.
            if (radioSim1.getVisibility() == View.GONE) {
                rgSelectSim.check(R.id.radioSim2);
            }
            // Saves the final checked state again, so the preferences match the choice after any
            // forced switch above.
            SharedPreferences.Editor editor = sfPref.edit();
            editor.putInt("checkedRadioButtonId", rgSelectSim.getCheckedRadioButtonId());

            if (radioSim1.isChecked()) {
                editor.putInt("simSelection", 0);
            }
            if (radioSim2.isChecked()) {
                editor.putInt("simSelection", 1);
            }
            // commit through this editor object to confirm your change
            editor.apply();


            // Count communications

            String curDate = CommonHelper.getCurrentDateIso();

            // Counts today's non-chat-app rows by call type. The Outgoing count is shown in the
            // received label.
            String missedCountT = "" + CommonHelper.queryString(database, "Select Count(call_type) from SMS_CallRecordModel where call_date ='" + curDate + "' and call_type='Missed' and whatsapp='0'");
            String IncomingCount = "" + CommonHelper.queryString(database, "Select Count(call_type) from SMS_CallRecordModel where call_date ='" + curDate + "' and call_type='Incoming' and whatsapp='0'");
            String receivedCountT = "" + CommonHelper.queryString(database, "Select Count(call_type) from SMS_CallRecordModel where call_date ='" + curDate + "' and call_type='Outgoing' and whatsapp='0'");

            //for SIM count
            String sim1SmsCount1 = "" + CommonHelper.queryString(database, "Select Count(flag) from SMS_CallRecordModel where call_date ='" + curDate + "' and flag='0'");
            String sim2SmsCount2 = "" + CommonHelper.queryString(database, "Select Count(flag) from SMS_CallRecordModel where call_date ='" + curDate + "' and flag='1'");

            sim1SmsCount.setText(sim1SmsCount1+"/"+sim1Limit);
            sim2SmsCount.setText(sim2SmsCount2+"/"+sim2Limit);

            missedCount.setText(missedCountT);
            receivedCount.setText(receivedCountT);
            incomingCount.setText(IncomingCount);

            // Runs last in the block, so any earlier exception skips the alarm setup.
            setupAlarm();
        } catch (Exception e) {
        }


        try {
            // Without the draw-over-other-apps permission, a non-cancellable dialog appears whose
            // only button is handled by DialogClickListener2 in mode 0.
            if (!Settings.canDrawOverlays(this)) {

                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_512x512_icon)
                        .setTitle("Smart SMS")
                        .setCancelable(false)
                        .setMessage("Allow display over other apps permission")
                        .setPositiveButton("Yes", new DialogClickListener2(this, 0)).show();

            }
        } catch (Exception e) {
            Toast.makeText(activity, "Over Other App Err!!!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds both lists on each call. With READ_PHONE_STATE granted it adds one name and id per
     * active subscription, in order. Without it, it adds the network operator name, plus the
     * default subscription id on Android R and newer. A failure part-way leaves whatever was added
     * so far.
     */
    public final List loadCarrierNames(Context context) {
        carrierNames = new ArrayList();
        subscriptioID = new ArrayList();
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager manager =
                        SubscriptionManager.from(context);
                List<SubscriptionInfo> subscriptionInfoList =
                        manager.getActiveSubscriptionInfoList();

                for (int i = 0; i < subscriptionInfoList.size(); i++) {

                    // getCarrierName returns a CharSequence, so it is converted to a String for
                    // the list.
                    carrierNames.add(subscriptionInfoList.get(i).getCarrierName().toString());

                    try {
                        // A failure adding an id skips only that id, so from then on the id list
                        // can be shorter than the name list.
                        subscriptioID.add(subscriptionInfoList.get(i).getSubscriptionId());
                    } catch (Exception e) {
                    }

                }

            } else {

                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                carrierNames.add(manager.getNetworkOperatorName());
                // TelephonyManager.getSubscriptionId exists only from Android R, so older devices
                // get a name with no id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    subscriptioID.add(manager.getSubscriptionId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrierNames;
    }


    /**
     * Static request built from stored preferences: base URL plus controller path, bearer token
     * and URL id. The getActivatedCustomer reply goes to LicenseResponseCallback in mode 0.
     */
    public static void requestLicenseCheck(Home_new homeNew) {
        SharedPreferences sharedPrefs = homeNew.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String urlId = sharedPrefs.getString(Constant.url_id2, null);
        String token = sharedPrefs.getString(Constant.access_token, null);
        String baseUrl = sharedPrefs.getString(Constant.url, null) + sharedPrefs.getString(Constant.url_controller_1, null);

        Retrofit retrofit = RetrofitProvider.createRetrofit(homeNew.activity, baseUrl);
        MitraApi service = retrofit.create(MitraApi.class);

        String bearerToken = "Bearer " + token;
        Call call = service.getActivatedCustomer(bearerToken, Constant.ProductCode, urlId);
        call.enqueue(new LicenseResponseCallback(homeNew, sharedPrefs,0));
    }

    /**
     * Same URL and token setup as requestLicenseCheck, but it calls getUserInfo and handles the
     * reply in LicenseResponseCallback mode 1.
     */
    public static void requestDealerCheck(Home_new homeNew)
    {
        SharedPreferences sharedPrefs = homeNew.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String urlId = sharedPrefs.getString(Constant.url_id2, null);
        String token = sharedPrefs.getString(Constant.access_token, null);
        StringBuilder sb = new StringBuilder();
        sb.append(sharedPrefs.getString(Constant.url, null));
        sb.append(sharedPrefs.getString(Constant.url_controller_1, null));

        Retrofit retrofit = RetrofitProvider.createRetrofit(homeNew.activity, sb.toString());

        MitraApi service = retrofit.create(MitraApi.class);
        String bearerToken = "Bearer " + token;
        Call call = service.getUserInfo(bearerToken, Constant.ProductCode, urlId);
        call.enqueue(new LicenseResponseCallback(homeNew, sharedPrefs,1));
    }

    //------ ENABLE PHONE RECEIVER FUNCTION ------
    public static void enablePhoneReceiver(final Context activity) {
        try {
            // Affects the receiver component declared in the manifest; the same class is also
            // registered at run time below.
            ComponentName localComponentName = new ComponentName(activity, PhoneCallTOast_2025.class);
            // A component in its default state is also switched to explicitly enabled, and
            // DONT_KILL_APP keeps the process running.
            if (activity.getPackageManager().getComponentEnabledSetting(localComponentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity, PhoneCallTOast_2025.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
            // Called on every enable. registerPhoneReceiver skips the registration itself when a
            // receiver is already held.
            registerPhoneReceiver(activity);
        } catch (Exception e) {
        }
    }
    //------ DISABLE PHONE RECEIVER FUNCTION ------
    public static void disablePhoneReceiver(final AppCompatActivity activity) {
        try {
            ComponentName localComponentName = new ComponentName(activity, PhoneCallTOast_2025.class);
            if (activity.getPackageManager().getComponentEnabledSetting(localComponentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                // Only a component that was explicitly enabled gets disabled here.
                activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity, PhoneCallTOast_2025.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
            final SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            Boolean isListenerRegistered = sharedpreferences.getBoolean(Constant.isListenerRegistered, false);
            // After a process restart the static field is null while the saved flag can still be
            // true; in that case only the flag is cleared, since there is nothing to unregister.
            if (isListenerRegistered || sPhoneReceiver != null) {
                PhoneCallTOast_2025 mPhoneReceiver = sPhoneReceiver;
                if (mPhoneReceiver != null) {
                    // The field is cleared before unregistering, so a throwing unregister still
                    // lets a later registerPhoneReceiver create a fresh receiver.
                    sPhoneReceiver = null;
                    activity.getApplicationContext().unregisterReceiver(mPhoneReceiver);
                }
                final SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean(Constant.isListenerRegistered, false);
                editor.apply();
            }
        } catch (Exception e) {
        }
    }
    //------ REGISTER PHONE RECEIVER FUNCTION ------
    public static void registerPhoneReceiver(final Context mContext) {
        try {
            final SharedPreferences sharedpreferences = mContext.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            // The receiver held for this process prevents a second dynamic registration of the
            // receiver.
            if (sPhoneReceiver == null) {
                PhoneCallTOast_2025 mPhoneReceiver = new PhoneCallTOast_2025();
                IntentFilter callFilter = new IntentFilter();

                // Listens for both phone-state changes and new outgoing calls.
                callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                callFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);  // for out going calls
                mContext.getApplicationContext().registerReceiver(mPhoneReceiver, callFilter, Context.RECEIVER_NOT_EXPORTED);
                // Stored only after registerReceiver returns, so a failed registration leaves the
                // field null and the next call tries again.
                sPhoneReceiver = mPhoneReceiver;

                final SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean(Constant.isListenerRegistered, true);
                editor.apply();

            }
        } catch (Exception e) {
        }
    }

    ///////// SYNC USER INFO ///////////
    public final void syncDealerInfo() {

        if(CommonHelper.isInternetConnected(this)==true)
        {
            try {
                final SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                String URLID2=sharedpreferences.getString(Constant.url_id2, null);

                String url=sharedpreferences.getString(Constant.url, null)+sharedpreferences.getString(Constant.url_controller_1, null);
                String token=sharedpreferences.getString(Constant.access_token,null);
                if(token==null){return;}

                Retrofit retrofit = RetrofitProvider.createRetrofit(activity,url);
                MitraApi service = retrofit.create(MitraApi.class);
                token="Bearer ".concat(token);
                Call call= service.getDealerCode(token,URLID2);
                call.enqueue(new ApiCallback(this,1));
            }
            catch (Exception e)
            {}
        }
    }
    ////////// SYNC USER INFO ////////////


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // The switch icon reflects the stored "status": only "ON" gives the on icon, and any other
        // value, including a missing one, gives the off icon.
        itemSwitch = menu.findItem(R.id.switch_action);
        try {
        final SharedPreferences sharedpreferences = getSharedPreferences(Constant.shared_pref,MODE_PRIVATE);
        final String status=sharedpreferences.getString("status","");
        if(status.equals("ON"))
        {
            itemSwitch.setIcon(getDrawable(R.drawable.ic_switchon));
        }else
        {
            itemSwitch.setIcon(getDrawable(R.drawable.ic_switchoff));
        }
        }
        catch (Exception e)
        {
            // If setting the icon fails, status is reset to "OFF".
            final SharedPreferences sharedpreferences = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("status","OFF");
            editor.apply();

        }
        try {
            // Toggling is handled by ServiceToggleListener, which is given this activity.
            itemSwitch.setOnMenuItemClickListener(new ServiceToggleListener(this));
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return true;

    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    showExitDialog();
                    return true;
                default:
                    return super.onKeyUp(keyCode, event);
            }
        } catch (Exception e) {
        }
        // Reached only if the switch throws; the key is then reported as handled.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The notification item opens NotificationsList; a launch failure shows a toast.
        if (itemId == R.id.action_notification) {
            //open the notification list
            try {
                Intent i = new Intent(activity, NotificationsList.class);
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }


            return true;
        } else if (itemId == R.id.switch_chatgpt) {
            //call chatgpt
            try {
                // No package is set, so the system picks the app that opens this fixed chat link.
                Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/18002428478?text=Hi%20ChatGPT"));
                activity.startActivity(browserIntent);
            } catch (Exception e) {
                Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return true;

        }else if (itemId == android.R.id.home) {
            // The up arrow asks to exit the same way Back does.
            showExitDialog();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try
        {
            // A result of "0" is treated as no stored message row, and the defaults are then
            // seeded.
            String value=CommonHelper.queryString(database,"select * from SMS_MessageModel");
            if(value.equals("0"))
            {
                insertDefaultMessages();
            }
        }catch (Exception e)
        {}



    }

    /**
     * Gives each card a HomeMenuClickListener with its own code, so each of the codes 0 to 19 is
     * used exactly once. A null card throws and leaves the cards after it without handlers.
     */
    public final void setCardListeners() {
        try {
            c_imagetovideo.setOnClickListener(new HomeMenuClickListener(this, 10));
            c_bulksms.setOnClickListener(new HomeMenuClickListener(this, 12));
            c_whatsapp.setOnClickListener(new HomeMenuClickListener(this, 13));
            c_messagelibrary.setOnClickListener(new HomeMenuClickListener(this, 14));
            c_greeting.setOnClickListener(new HomeMenuClickListener(this, 15));
            c_business.setOnClickListener(new HomeMenuClickListener(this, 16));
            c_messagesetup.setOnClickListener(new HomeMenuClickListener(this, 17));

            c_blocklist.setOnClickListener(new HomeMenuClickListener(this, 18));
            c_createwebsite.setOnClickListener(new HomeMenuClickListener(this, 19));
            c_whatscontact.setOnClickListener(new HomeMenuClickListener(this, 0));
            c_userprofile.setOnClickListener(new HomeMenuClickListener(this, 1));
            c_setting.setOnClickListener(new HomeMenuClickListener(this, 2));
            c_leadlist.setOnClickListener(new HomeMenuClickListener(this, 3));
            c_leadgeneration.setOnClickListener(new HomeMenuClickListener(this, 4));
            c_received.setOnClickListener(new HomeMenuClickListener(this, 5));
            c_incoming.setOnClickListener(new HomeMenuClickListener(this, 6));
            c_missed.setOnClickListener(new HomeMenuClickListener(this, 7));
            c_total.setOnClickListener(new HomeMenuClickListener(this, 8));
            cv_sim1.setOnClickListener(new HomeMenuClickListener(this, 9));
            cv_sim2.setOnClickListener(new HomeMenuClickListener(this, 11));
        } catch (Exception e) {
        }

    }



    /**
     * Resets setUrl to 0 and iswebsite to true. It then writes the default message set into
     * SMS_MessageModel and seeds SMS_MsgLibraryModel with four entries only when that table reads
     * "0". Any failure shows a toast.
     */
    public final void insertDefaultMessages()
    {
        try {

            final SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref,MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("setUrl",0);
            editor.putBoolean("iswebsite",true);
            editor.apply();


            // Values follow the column order used below: incoming, missed and received texts, an
            // empty chat-app message, then four "1" flags.
            String[] objDefaultMessage = {"" + " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us",
                    "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.",
                    "Thank You for Calling Us. We are here to provide you the best Business promotion services. For" +
                            " more details kindly contact us",
                    "",
                    "1", "1", "1", "1"};

            // Inserts when the read gives "0". Otherwise the update has no WHERE clause, so it
            // sets these values on every row.
            String value=CommonHelper.queryString(database,"Select incoming from SMS_MessageModel");
            if(value.equals("0"))
            {
                CommonHelper.executeSql(activity,database,
                        "insert into SMS_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)",
                        objDefaultMessage);
            }
            else
            {
                CommonHelper.executeSql(activity,database,
                        "update SMS_MessageModel set incoming=?, missed=?, received=?, whatsAppMsg=?, isIint=?, isMint=?, isRint=?, isWint=?",
                        objDefaultMessage);
            }
            // The DEVICEID value is stored as authKey in each library row.
            String usermobileno = CommonHelper.queryString(database, "Select DEVICEID from USERDATA");
            String msgwhatsapp = " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us";
            String msgincoming = " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us";
            String msgoutgoing = "Thank You for Calling Us. We are here to provide you the best Business promotion services. For more details kindly contact us";
            String msgmissed = "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.";

            // Each row has 11 values in column order. The last three are the I, M and O flags:
            // incoming sets I, missed sets M, and outgoing and the chat-app row set O.
            String[] whatsmessage = {usermobileno, CommonHelper.getTodayDisplayDate(), "B", "1", msgwhatsapp, "0", "self", "whatsapp", "0", "0", "1"};
            String[] incomingmessage = {usermobileno, CommonHelper.getTodayDisplayDate(), "B", "1", msgincoming, "0", "self", "incoming", "1", "0", "0"};
            String[] outgoingmessage = {usermobileno, CommonHelper.getTodayDisplayDate(), "B", "1", msgoutgoing, "0", "self", "outgoing", "0", "0", "1"};
            String[] missedmessage = {usermobileno, CommonHelper.getTodayDisplayDate(), "B", "1", msgmissed, "0", "self", "missed", "0", "1", "0"};

            // Unlike the message table, existing library rows are never overwritten; rows are
            // added only when the read gives "0".
            String valueSmsLibrary=CommonHelper.queryString(database,"Select usedtype from SMS_MsgLibraryModel");
            if(valueSmsLibrary.equals("0"))
            {
                CommonHelper.executeSql(activity,database,
                        "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype," +
                                "usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)",whatsmessage);
                CommonHelper.executeSql(activity,database,
                        "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype," +
                                "usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)",incomingmessage);
                CommonHelper.executeSql(activity,database,
                        "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype," +
                                "usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)",outgoingmessage);
                CommonHelper.executeSql(activity,database,
                        "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype," +
                                "usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)",missedmessage);
            }

        }catch (Exception e)
        {
            Toast.makeText(activity, "setdefaultsms!!! - " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Does nothing when the alarm receiver component is explicitly enabled (state 1). Otherwise it
     * cancels any earlier schedule and sets a wake-up alarm that repeats every fifteen minutes,
     * starting now.
     */
    public final void setupAlarm() {

        try {
            ComponentName cn = new ComponentName(activity, AlarmManeger.class);
            if (activity.getPackageManager().getComponentEnabledSetting(cn) == 1) {

            } else {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent calIntent = new Intent(getApplicationContext(), AlarmManeger.class);
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android S and newer require an explicit mutability flag on a PendingIntent,
                    // so FLAG_IMMUTABLE is added there.
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, calIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, calIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                calIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                // The same request code and intent match the earlier PendingIntent, so cancel
                // removes the old schedule before the new one is set.
                alarmManager.cancel(pendingIntent);
                // Adding zero seconds and milliseconds leaves the current time, so the first
                // broadcast is due right away.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.SECOND, 0);
                cal.add(Calendar.MILLISECOND, 0);
                // setRepeating is inexact on current Android, so the system may shift or batch the
                // fifteen-minute deliveries.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
            }
        } catch (Exception ex) {
            Log.e("Setupalarm_err!!!", ex.getMessage());
        }

    }


    /**
     * Builds the exit dialog from a custom layout. Cancel is handled by ClickDispatcher mode 3,
     * and accept by ActionClickListener2, which gets the cloud checkbox and the dialog.
     */
    public final void showExitDialog() {
        try {

            final Dialog dialog;
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setCancelable(false);
            LayoutInflater li = getLayoutInflater();
            View promptsView = li.inflate(R.layout.alertdialog_closed, null);
            TextView txt_title = (TextView) promptsView.findViewById(R.id.txt_title);
            CheckBox cloudcheckbox = (CheckBox) promptsView.findViewById(R.id.cloudcheck);
            TextView cancel_button = (TextView) promptsView.findViewById(R.id.cancel_button);
            TextView txt_msg = (TextView) promptsView.findViewById(R.id.txt_msg);
            TextView accept_button = (TextView) promptsView.findViewById(R.id.accept_button);

            alertDialogBuilder.setView(promptsView);
            // The later setCancelable(true) overrides the earlier false, so Back or a touch
            // outside still closes the dialog.
            alertDialogBuilder.setCancelable(true);

            dialog = alertDialogBuilder.create();

            cancel_button.setOnClickListener(new ClickDispatcher(3, this, dialog));
            accept_button.setOnClickListener(new ActionClickListener2(this, cloudcheckbox, dialog, 0));

            dialog.show();
        } catch (Exception e) {
        }

    }
}
