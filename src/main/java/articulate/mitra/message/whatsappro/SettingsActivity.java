/*
 * Edits the sending settings kept in the shared preferences file: the chosen app package, the
 * instance count, the daily limit, the one-shot limit and the gap between messages. onCreate marks
 * one of three choice rows from the stored "whatsapp" package and "whatsapp_count", attaches
 * WhatsAppChoiceListener with codes that depend on the branch, and fills the summary labels. Each
 * limit dialog pre-fills the stored string and hands the save to SettingsLimitListener. The
 * capitalised methods take a View, the signature Android needs for onClick handlers named in a
 * layout.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

import com.google.android.material.textfield.TextInputEditText;

import app.util.ErrorLogger;

import app.actions.DismissDialogListener;
import app.actions.SettingsLimitListener;
import app.actions.WhatsAppChoiceListener;

public class SettingsActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    public LinearLayout whatsapp1Layout,whatsapp2Layout,waBusinessLayout;
    public RadioButton whatsapp1RadioButton,whatsapp2RadioButton,waBusinessRadioButton;
    public TextView dailyLimitTextView,oneShotTextView,messageSendGapTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_settings);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
        }
        preferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        setTitle("Settings");
        whatsapp1Layout = (LinearLayout) findViewById(R.id.whatsapp1Layout);
        whatsapp2Layout = (LinearLayout) findViewById(R.id.whatsapp2Layout);
        waBusinessLayout = (LinearLayout) findViewById(R.id.waBusinessLayout);
        whatsapp1RadioButton = (RadioButton) findViewById(R.id.whatsapp1RadioButton);
        whatsapp2RadioButton = (RadioButton) findViewById(R.id.whatsapp2RadioButton);
        waBusinessRadioButton = (RadioButton) findViewById(R.id.waBusinessRadioButton);
        dailyLimitTextView = (TextView) findViewById(R.id.dailylimitTextView);
        oneShotTextView = (TextView) findViewById(R.id.oneShotTextView);
        messageSendGapTextView = (TextView) findViewById(R.id.messageSendGapTextView);
        // Any stored package other than the default selects the third row, whatever whatsapp_count
        // holds. Only the default package with a count other than 1, for example 2, reaches the
        // second branch.
        if(!preferences.getString("whatsapp","com.whatsapp").equals("com.whatsapp")){
            waBusinessRadioButton.setChecked(true);
            whatsapp1RadioButton.setChecked(false);
            whatsapp2RadioButton.setChecked(false);
            ErrorLogger.applyBackground(SettingsActivity.this,R.drawable.border,waBusinessLayout);
            whatsapp1Layout.setBackground(getResources().getDrawable(R.drawable.gray_circle));
        }else if(preferences.getInt("whatsapp_count",1)!=1) {
            waBusinessRadioButton.setChecked(false);
            whatsapp2RadioButton.setChecked(true);
            whatsapp1RadioButton.setChecked(false);
            ErrorLogger.applyBackground(SettingsActivity.this,R.drawable.gray_circle,waBusinessLayout);
            ErrorLogger.applyBackground(SettingsActivity.this,R.drawable.gray_circle,whatsapp1Layout);
            ErrorLogger.applyBackground(SettingsActivity.this,R.drawable.border,whatsapp2Layout);
            whatsapp1Layout.setOnClickListener(new WhatsAppChoiceListener(this,0));
            whatsapp2Layout.setOnClickListener(new WhatsAppChoiceListener(this,1));
            waBusinessLayout.setOnClickListener(new WhatsAppChoiceListener(this,2));
            updateSummaries();
            return;
        }else{
            waBusinessRadioButton.setChecked(false);
            whatsapp2RadioButton.setChecked(false);
            whatsapp1RadioButton.setChecked(true);
            ErrorLogger.applyBackground(SettingsActivity.this,R.drawable.gray_circle,waBusinessLayout);
            whatsapp1Layout.setBackground(getResources().getDrawable(R.drawable.border));
        }
        // Both branches that reach this line keep the second-instance row unselected.
        ErrorLogger.applyBackground(this,R.drawable.gray_circle,whatsapp2Layout);
        whatsapp1Layout.setOnClickListener(new WhatsAppChoiceListener(this,3));
        whatsapp2Layout.setOnClickListener(new WhatsAppChoiceListener(this,4));
        waBusinessLayout.setOnClickListener(new WhatsAppChoiceListener(this,5));
        updateSummaries();
    }

    /**
     * The defaults 100 and 50 match the ones SelectContactsActivity parses, so an unset key shows
     * the same value that screen uses. The gap defaults to 600.
     */
    public final void updateSummaries() {
        dailyLimitTextView.setText(preferences.getString("daily_message_limits","100") + " Messages");
        oneShotTextView.setText(preferences.getString("one_shot_limits","50") + " Contacts");
        messageSendGapTextView.setText(preferences.getString("message_send_gap","600") + " milliseconds");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflater is fetched but nothing is inflated, so this screen adds no menu items of
        // its own.
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Opens the system accessibility settings through its action string.
     */
    public void AccessibilityButton(View view) {
        startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
    }


    public void OverlayButton(View view) {
        // Opens the overlay permission page for this package. Request code 5469 identifies the
        // result when it returns.
        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 5469);
    }

    /**
     * Returns at once if the package is already exempt. Otherwise it asks the system to exempt
     * this package from battery optimizations.
     */
    public void BatteryOptimization(View view) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            return;
        }
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * The three limit dialogs share one pattern: each layout has its own limits_edit_text,
     * pre-filled with the stored string. The dialogs are not cancelable, so back presses are
     * ignored and only close or save dismiss them. The save codes are 2 for daily, 0 for one-shot
     * and 1 for gap, and each close code differs too.
     */
    public void DailyLimit(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.w_dialog_daily_limit);
        TextInputEditText dailyLimitsEditText = (TextInputEditText) dialog.findViewById(R.id.limits_edit_text);
        dailyLimitsEditText.requestFocus();
        dailyLimitsEditText.setText(preferences.getString("daily_message_limits","100"));
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new DismissDialogListener(dialog,1));
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new SettingsLimitListener(this,dailyLimitsEditText,dialog, 2));
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public void OneShotLimit(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.w_dialog_oneshot_limit);
        TextInputEditText oneShotLimitEditText = (TextInputEditText) dialog.findViewById(R.id.limits_edit_text);
        oneShotLimitEditText.requestFocus();
        oneShotLimitEditText.setText(preferences.getString("one_shot_limits","50"));
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new DismissDialogListener(dialog,2));
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        // The one-shot value is saved through code 0, while the daily dialog above uses 2.
        saveButton.setOnClickListener(new SettingsLimitListener(this,oneShotLimitEditText,dialog,0));
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public void MessageSendGap(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.w_dialog_message_gap);
        TextInputEditText messageSendGapEditText = (TextInputEditText) dialog.findViewById(R.id.limits_edit_text);
        messageSendGapEditText.requestFocus();
        messageSendGapEditText.setText(preferences.getString("message_send_gap","600"));
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new DismissDialogListener(dialog,0));
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        // Code 1 routes the save to the message_send_gap value shown in milliseconds.
        saveButton.setOnClickListener(new SettingsLimitListener(this,messageSendGapEditText, dialog, 1));
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
