/*
 * Purchase and contact screen that shows when the demo or license expires and how to reach the
 * dealer. onCreate opens the database, requires a stored access token and binds the views. It
 * fills them through showLicenseInfo from the local LICENSE and USERDATA tables and shared
 * preferences, wires the call, email and pay-online actions, then calls refreshLicense to ask the
 * server for the dealer code. The static helpers checkLicense and fetchPaymentStatus call other
 * endpoints and hand replies to LicenseResponseCallback2 in modes 0 and 1.
 * requestMobileVerification starts an integrity check for the stored mobile number. Every request
 * in this class builds its URL from shared preferences the same way and sends a bearer token.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;

import app.ui.render.CallContext;
import links.LinkDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class Checkout_Page extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public Checkout_Page activity;
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    public String accessToken;
    public String licenseStatus = "";
    public String demoStatus = "";
    public TextView welcomeText;
    public TextView dealerMobileText;
    public TextView clientNameText;
    public TextView dealerNameText;
    public TextView dealerEmailText;
    public TextView emailUsText;
    public TextView callUsText;
    public TextView payOnlineText;
    public ImageView dealerImage;
    public LinearLayout paymentLayout;
    public CardView dealerImageCard;

    public String dealerName;
    public String dealerEmail;
    public String dealerMobile;
    public SQLiteDatabase database;

    public final CommonHelper commonHelper = new CommonHelper();

    /**
     * Reads preferences through mainActivity.activity, so it must run after onCreate has set that
     * field. The reply goes to LicenseResponseCallback2 in mode 0, and the request carries the
     * product code and URL id.
     */
    public static void checkLicense(Checkout_Page mainActivity) {
        SharedPreferences sharedpref = mainActivity.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String str_urlid = sharedpref.getString(Constant.url_id2, null);
        String str_token = sharedpref.getString(Constant.access_token, null);
        String url_brase = sharedpref.getString(Constant.url, null);
        String url_Controller_1 = sharedpref.getString(Constant.url_controller_1, null);

        String url = url_brase + url_Controller_1;
        RetrofitProvider.createRetrofit(mainActivity.activity, url).create(MitraApi.class)
                .getActivatedCustomer(LinkDecoder.concat("Bearer ", str_token), Constant.ProductCode, str_urlid)
                .enqueue(new LicenseResponseCallback2(mainActivity,0));
    }

    /**
     * Needs the database opened in onCreate. The mobile number read from USERDATA goes both to the
     * verification call and into the CallContext mode 3 that receives its result.
     */
    public static void requestMobileVerification(Checkout_Page activity2) {
        String mobile = CommonHelper.queryString(activity2.database,"Select MOBILENO from USERDATA");
        AttestationUtils.requestIntegrityVerification(activity2.activity,mobile,new CallContext(3,activity2,mobile));
    }

    /**
     * Same URL and token handling as checkLicense, but it calls getUserInfo and uses callback mode
     * 1.
     */
    public static void fetchPaymentStatus(Checkout_Page mainActivity) {
        SharedPreferences sharedpref = mainActivity.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String str_urlid = sharedpref.getString(Constant.url_id2, null);
        String str_token = sharedpref.getString(Constant.access_token, null);
        String url_brase = sharedpref.getString(Constant.url, null);
        String url_Controller_1 = sharedpref.getString(Constant.url_controller_1, null);

        String url = url_brase + url_Controller_1;
        RetrofitProvider.createRetrofit(mainActivity.activity, url).create(MitraApi.class)
                .getUserInfo(LinkDecoder.concat("Bearer ", str_token), Constant.ProductCode, str_urlid)
                .enqueue(new LicenseResponseCallback2(mainActivity,1));
    }

	/**
	 * Uses the preferences and accessToken fields set in onCreate, and shows the progress dialog
	 * before the request. ProfileFetchCallback gets the showToast flag and the previously stored
	 * dealer code, which is empty when none was saved.
	 */
	public final void refreshLicense(boolean showToast) {


        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();

            String str_urlid = preferences.getString(Constant.url_id2, null);
            String url_brase = preferences.getString(Constant.url, null);
            String url_Controller_1 = preferences.getString(Constant.url_controller_1, null);
            String oldDealerCode = preferences.getString(Constant.code, "");
            String url = url_brase + url_Controller_1;

            RetrofitProvider.createRetrofit(activity, url).create(MitraApi.class)
                    .getDealerCode("Bearer " + accessToken, str_urlid)
                    .enqueue(new ProfileFetchCallback(this,showToast,oldDealerCode));
        } catch (Exception e) {
			// Only a failure to build or queue the request lands here, so the dialog is closed and
			// a retry toast is shown at once.
			CommonHelper.dismissDialog(progressDialog);
			Toast.makeText(activity, "Try Again!!!", Toast.LENGTH_SHORT).show();
        }
    }

	public final void showLicenseInfo() {
		try {
            new CommonHelper();
            // Each queryString call runs its own query, so the name and the number come from two
            // separate reads of USERDATA.
            clientNameText.setText("Dear "+CommonHelper.queryString(database,"Select USERNAME from USERDATA")+",\n("+CommonHelper.queryString(database,"Select MOBILENO from USERDATA")+")");

            String expireOn = CommonHelper.queryString(database,"Select EXPIREON from LICENSE");
            String lastSeenStr = CommonHelper.queryString(database,"Select LASTSEEN from LICENSE");
            // EXPIREON must hold at least 10 characters: day from positions 8–9, month from 5–6,
            // year from 0–3. A shorter or null value throws, and the outer catch then skips all
            // the welcome text.
            String expireOnSinceLastResume = expireOn;
            // EXPIREON is stored as yyyy-MM-dd; rebuild it as dd-MM-yyyy
            String ddmmyyyyExpireDate = expireOnSinceLastResume.substring(8, 10) + "-" + expireOnSinceLastResume.substring(5, 7) + "-" + expireOnSinceLastResume.substring(0, 4);
            long remainingDays = 0;
            // If either date fails to parse, remainingDays stays 0 and the expired wording is
            // chosen below.
            try {
                SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
                Date lastseenDate = sdfs.parse(lastSeenStr);
                Date expireDate = sdfs.parse(ddmmyyyyExpireDate);
                long diff = expireDate.getTime() - lastseenDate.getTime();
                // Milliseconds are divided by 86,400,000 and truncated, so 259,200,000 ms gives 3
                // days. Values below -1 become 0, but -1 itself is kept.
                remainingDays = diff / (24 * 60 * 60 * 1000);
                if (remainingDays < -1) {
                    remainingDays = 0;
                }
            } catch (Exception ignored) {
            }


            // LICENSETYPE 0 selects the demo wording and any other value the license wording; only
            // a remainingDays of exactly 0 picks the expired sentence.
            if(CommonHelper.queryLong(database,"Select LICENSETYPE from LICENSE") == 0){
                if(remainingDays == 0){
                    welcomeText.setText("Your Demo has been expired on "+ddmmyyyyExpireDate+". Kindly Contact us with below given Mobile/Email\n");
                }else {
                    welcomeText.setText("Your Demo will expire on "+ddmmyyyyExpireDate+". Kindly Contact us with below given Mobile/Email\n");
                }
            }else {
                if(remainingDays == 0){
                    welcomeText.setText("Your License has been expired on "+ddmmyyyyExpireDate+". Kindly Contact us with below given Mobile/Email\n");
                }else {
                    welcomeText.setText("Your License will expire on "+ddmmyyyyExpireDate+". Kindly Contact us with below given Mobile/Email\n");
                }
            }
		} catch (Exception ignored) {
		}
        // Dealer details come from shared preferences. Each view is set only when its value
        // exists, otherwise the layout text stays.
        try {
            SharedPreferences sharedpref= getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            dealerMobile = sharedpref.getString(Constant.dealermobile, null);
            dealerName = sharedpref.getString(Constant.dealername, null);
            dealerEmail=sharedpref.getString(Constant.dealeremailidID,null);
            if (dealerEmail!=null){
                dealerEmailText.setText(dealerEmail);
            }

            if (dealerMobile!=null){
                dealerMobileText.setText(dealerMobile);
            }

            if (dealerName!=null){
                dealerNameText.setText(dealerName);
            }
        }catch (Exception e){
        }
    }


    @Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		setTitle("Purchase Now");
		activity = this;
		// The field is still null here; the helper's return value becomes the handle used by the
		// queries below.
		database = CommonHelper.openDatabaseQuietly(database);
		try{
			Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		}
        catch (Exception e){
		}

		preferences = getApplicationContext().getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
		accessToken = preferences.getString(Constant.access_token, null);
		// finish() does not stop onCreate, so the views are still bound and refreshLicense later
		// sends the header with a null token.
		if (accessToken == null) {
			Toast.makeText(this, "Some went wrong!!!", Toast.LENGTH_SHORT).show();
			finish();
		}

        paymentLayout = (LinearLayout) findViewById(R.id.lay_payment);
        // Hidden at start, and nothing in this class shows it again.
        paymentLayout.setVisibility(View.GONE);



        payOnlineText = findViewById(R.id.payonline);


		dealerImageCard= findViewById(R.id.dealerimg_cv);
		dealerImage= findViewById(R.id.dealerimg);
		clientNameText = findViewById(R.id.cl_name);
		welcomeText = findViewById(R.id.welcome_msg);

		dealerEmailText = findViewById(R.id.dealeremail);
		dealerMobileText = findViewById(R.id.dealermobile);
		dealerNameText = findViewById(R.id.dealername);

		emailUsText = findViewById(R.id.emailus);

		callUsText = findViewById(R.id.callus);

		// Filled from local data first, so the screen has content while the server refresh below
		// runs.
		showLicenseInfo();
		// Each view gets the shared listener with its own selector: 0 for call us, 1 for email us,
		// 2 for pay online.
		callUsText.setOnClickListener(new CheckoutActionClickListener(this,0));
		emailUsText.setOnClickListener(new CheckoutActionClickListener(this,1));
        payOnlineText.setOnClickListener(new CheckoutActionClickListener(this,2));
		// The server refresh runs on every create, with the toast flag on.
		refreshLicense(true);
	}


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_refreshpage:
				// Re-runs the same dealer-code request that onCreate makes, with the toast flag
				// on.
				refreshLicense(true);
				return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
