/*
 * Shows a preview of the user's mini website in a WebView. onCreate reads the base URL from shared
 * preferences and a mobile number from the local database, then loads the base URL with the number
 * appended. Without a number, nothing is loaded and the share button is hidden. Back and share
 * clicks go to BusinessMiniwebsiteClickListener with indexes 0 and 1, and the hardware back key
 * steps through the WebView history before closing the screen.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.BusinessMiniwebsiteClickListener;
import app.zalderia.listeners.MiniwebsiteWebViewClient;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import java.util.Objects;

public class Business_miniwebsite extends AppCompatActivity {

    /**
     * url is the base address read from preferences; mobileNumber is appended to it to form the
     * loaded address.
     */
    public String mobileNumber, url = "";
    public Business_miniwebsite activity;
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;
    public WebView webView;
    public ImageView backButton;
    public TextView shareButton;

    public Business_miniwebsite() {
        new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_miniwebsite);
        this.activity = this;
        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Preview...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Unlike the other profile screens, this dialog can be cancelled with back. It is shown at
        // once and is dismissed here only on the branch where no number is found.
        progressDialog.setCancelable(true);
        progressDialog.show();

        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);

        SharedPreferences pref1 = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        url = pref1.getString(Constant.url, null);
        // USERDATA.MOBILENO is tried first. A value containing the text "null" falls back to
        // Letterhead.MobileNumber, while an actual null skips loading entirely and hides sharing.
        mobileNumber = CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
        if (mobileNumber != null) {
            if (mobileNumber.contains("null")) {
                mobileNumber = CommonHelper.queryString(database, "Select MobileNumber from Letterhead");
            }
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setAllowContentAccess(true);
            // File and content access are allowed, but scripts loaded from file URLs may not reach
            // other files or other origins.
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

            webView.setWebViewClient(new MiniwebsiteWebViewClient(this));

            webView.setClickable(true);
            // The number is appended with no separator: a base ending in "/preview/" and the
            // number "98765" give "/preview/98765". A missing url preference makes the address
            // start with "null".
            webView.loadUrl(url + mobileNumber);
        } else {
            shareButton.setVisibility(View.GONE);
            progressDialog.dismiss();
        }

        try {
            // requireNonNull throws when the theme provides no action bar; the exception is
            // ignored so the screen still opens.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }


        backButton.setOnClickListener(new BusinessMiniwebsiteClickListener(this, 0));

        shareButton.setOnClickListener(new BusinessMiniwebsiteClickListener(this, 1));

    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key down, the WebView goes back one page when it has history; otherwise the
        // activity finishes. Returning true consumes the event, so the default back handling is
        // not run for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
