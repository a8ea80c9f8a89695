/*
 * Hosts the registration form. onCreate inflates the layout, reads the mobile number from the
 * launching intent and the device's ANDROID_ID, and attaches RegisterClickListener to the submit
 * button and to the no-dealer-code label. registerUser builds the API base path and bearer header
 * from shared preferences and enqueues an asynchronous user-info request. Its
 * RegisterResponseCallback receives the same path, token and id so it can carry the flow on.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;
import links.LinkDecoder;

public class RegisterScreen extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public RegisterScreen context;
    public static final int defaultValue = 0;

    public String deviceId;

    public SQLiteDatabase database;
    public EditText dealerCodeInput;
    public EditText userNameInput;
    public EditText maturityInput;
    public EditText pincodeInput;
    public TextView noDealerCodeLabel;
    public String mobile;

    public final CommonHelper helper;

    /**
     * Sets mobile to an empty string so the field is non-null until onCreate replaces it; the
     * SmsDatabaseHelper instance is created but not kept.
     */
    public RegisterScreen() {
        new SmsDatabaseHelper(this);
        mobile = "";
        helper = new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_screen);

        setTitle("Registration");

        context = this;
        // getStringExtra yields null when the launching intent carries no mobile extra, and that
        // null overwrites the empty default.
        mobile = getIntent().getStringExtra("mobile");

        // The device id is the ANDROID_ID value converted to upper case.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase().toString();

        LinearLayout noDealerCodeLayout = findViewById(R.id.nodealercode_lay);
        noDealerCodeLabel = findViewById(R.id.nodealercode);
        dealerCodeInput = findViewById(R.id.txtdealercode);
        userNameInput = findViewById(R.id.txtUserName);
        EditText agentCodeInput = findViewById(R.id.txtAgentCode);
        maturityInput = findViewById(R.id.txtmaturity);
        pincodeInput = findViewById(R.id.txtPincode);
        Spinner divisionSpinner = findViewById(R.id.spDivision);
        Spinner branchSpinner = findViewById(R.id.spbranchcode);

        TextView submitButton = findViewById(R.id.btnSubmit);
        // Both views use RegisterClickListener; only the integer argument tells the submit button
        // (0) from the no-dealer-code label (1).
        submitButton.setOnClickListener(new RegisterClickListener(this, 0));
        noDealerCodeLabel.setOnClickListener(new RegisterClickListener(this, 1));
    }

    /**
     * Requires the caller to have created progressDialog, because this method only changes its
     * message and never creates or shows it.
     */
    public static void registerUser(RegisterScreen screen) {
        screen.progressDialog.setMessage("Registering User Please wait 3..");
        SharedPreferences prefs = screen.context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String urlId2 = prefs.getString(Constant.url_id2, null);
        String accessToken = prefs.getString(Constant.access_token, null);
        // The base path is the stored url followed by the controller segment; a missing key adds
        // the text null to the concatenation.
        String basePath = prefs.getString(Constant.url, null) + prefs.getString(Constant.url_controller_1, null);

        RetrofitProvider.createRetrofit(screen.context, basePath)
                .create(MitraApi.class)
                .getUserInfo(LinkDecoder.join("Bearer ", accessToken), Constant.ProductCode, urlId2)
                .enqueue(new RegisterResponseCallback(screen, basePath, accessToken, urlId2));
    }
}
