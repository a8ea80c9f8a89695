/*
 * Screen titled "Message Setup" where the user edits three message slots, received, incoming and
 * missed, each with text, an active flag and an optional image. onCreate binds views, attaches
 * WhatsAppToggleListener instances whose mode number selects the action, and shows image previews
 * from files in the downloaded-data directory. onResume reloads the texts, flags and website line
 * from the W_MessageModel and USERDATA tables and shared preferences. Picked images come back
 * through imagePickerLauncher and crops through cropLauncher, and WhatsAppResultCallback handles
 * both. Most steps catch their exceptions and report them through ErrorLogger.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.compat.DeleteConfirmListener;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import com.canhub.cropper.CropImageContract;
import androidx.activity.result.contract.ActivityResultContracts;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageContractOptions;
import app.util.ErrorLogger;
import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.Objects;

public class WhatsAppMessage extends AppCompatActivity {
    public ImageView missedImage, receivedImage, incomingImage;
    public WhatsAppMessage activity;
    /**
     * Opened from Constant.shared_pref in onCreate; loadSettings reads setWUrl and isWwebsite from
     * it.
     */
    public SharedPreferences preferences;
    public Animation fadeInAnimation;
    /**
     * Read from the isRint, isIint and isMint columns; 1 means active and any other value means
     * inactive, and they keep their old values when the incoming column is "0".
     */
    public int receivedActive, incomingActive, missedActive;

    public String incomingValue, receivedValue, missedValue;

    /**
     * Default for setWUrl and the state argument passed to ErrorLogger.showError.
     */
    public final static int DEFAULT_STATE = 0;
    /**
     * Copy of the setWUrl preference, 0 when it is not stored.
     */
    public int websiteUrlState;
    public TextView receivedCountView, incomingCountView;

    public TextView missedCountView, websiteTextView;
    public TextView incomingTextView, missedTextView, incomingStatus, receivedStatus, missedStatus;

    public TextView receivedTextView,receivedLabel,incomingLabel,missedLabel;
    public CheckBox websiteCheckBox, receivedCheckBox, missedCheckBox, incomingCheckBox;
    public SQLiteDatabase db;

    public LinearLayout incomingDeleteLayout, receivedDeleteLayout, missedDeleteLayout;
    public String initialTag;
    public CardView receivedCard, incomingCard, missedCard;
    public Button libraryButton;

    // Launcher for picking an image
    public final ActivityResultLauncher imagePickerLauncher;

    // Launcher for cropping an image
    public final ActivityResultLauncher cropLauncher;

    /**
     * registerForActivityResult must be called before the activity is started, so both launchers
     * are registered in the constructor; picker results go to WhatsAppResultCallback mode 0 and
     * crop results to mode 1.
     */
    public WhatsAppMessage() {
        new CommonHelper();
        initialTag = "i";
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WhatsAppResultCallback(this, 0));
        cropLauncher = registerForActivityResult(new CropImageContract(), new WhatsAppResultCallback(this, 1));
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        activity = this;
        setTitle("Message Setup");
        // db is set here and read later by loadSettings through CommonHelper.queryString.
        db = CommonHelper.openDatabaseQuietly(db);


        try {

            ActionBar actionBarCompat = getSupportActionBar();
            // requireNonNull turns a missing action bar into an exception that the empty catch
            // absorbs, so the screen still opens without the up arrow.
            Objects.requireNonNull(actionBarCompat).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignore) {

        }

        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

        preferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

        try {

            TextView receivedText = findViewById(R.id.txt_received);
            TextView incomingText = findViewById(R.id.txt_incoming);
            TextView missedText = findViewById(R.id.txt_missed);

            receivedCountView = findViewById(R.id.txt_received_count);
            incomingCountView = findViewById(R.id.txt_incoming_count);
            missedCountView = findViewById(R.id.txt_missed_count);
            libraryButton = findViewById(R.id.btnShowLibrary);
            // The library button starts hidden, although its click listener is still attached
            // below.
            libraryButton.setVisibility(View.GONE);

           receivedLabel = findViewById(R.id.tvLiaO);
            incomingLabel = findViewById(R.id.tvLiaI);
            missedLabel = findViewById(R.id.tvLiaM);

            receivedCard = findViewById(R.id.edt_received1);
            incomingCard = findViewById(R.id.edt_incoming1);
            missedCard = findViewById(R.id.edt_missed1);




            // All three cards share one Animation instance.
            receivedCard.setAnimation(fadeInAnimation);
            incomingCard.setAnimation(fadeInAnimation);
            missedCard.setAnimation(fadeInAnimation);

            receivedTextView = findViewById(R.id.tv_received);
            incomingTextView = findViewById(R.id.tv_incoming);

            missedTextView = findViewById(R.id.tv_missed);

            websiteTextView = findViewById(R.id.tv_website);


            CommonHelper.setCopyOnClick(activity, websiteTextView);


             receivedCheckBox = findViewById(R.id.received_checkBox);
             incomingCheckBox = findViewById(R.id.incoming_checkBox);
             missedCheckBox = findViewById(R.id.missed_checkBox);
             websiteCheckBox = findViewById(R.id.website_checkBox);

            incomingDeleteLayout = findViewById(R.id.txt_incoming_delete);
            receivedDeleteLayout = findViewById(R.id.txt_received_delete);
            missedDeleteLayout = findViewById(R.id.txt_missed_delete);

            missedImage = findViewById(R.id.iv_missedimg);
            missedImage.setVisibility(View.VISIBLE);
            receivedImage = findViewById(R.id.iv_receivedimg);
            receivedImage.setVisibility(View.VISIBLE);
            incomingImage = findViewById(R.id.iv_incomingimg);
            incomingImage.setVisibility(View.VISIBLE);

            incomingStatus = findViewById(R.id.txt_incomingstatus);
            receivedStatus = findViewById(R.id.txt_receivedstatus);
            missedStatus = findViewById(R.id.txt_missedstatus);
        } catch (Exception e) {
            // A failure here stops the remaining lookups and leaves later fields null; the
            // prefixes 1_ and 2_ show which block failed.
            ErrorLogger.showError(e, new StringBuilder("1_"), activity, 0);
        }

        try {
            // Each mode number from 0 to 16 picks one action inside WhatsAppToggleListener, and
            // each slot's card, label and checkbox get modes of their own.
            receivedCard.setOnClickListener(new WhatsAppToggleListener(this, 8));
            incomingCard.setOnClickListener(new WhatsAppToggleListener(this, 9));
            missedCard.setOnClickListener(new WhatsAppToggleListener(this, 10));

            receivedLabel.setOnClickListener(new WhatsAppToggleListener(this, 11));
            incomingLabel.setOnClickListener(new WhatsAppToggleListener(this, 12));
            missedLabel.setOnClickListener(new WhatsAppToggleListener(this, 13));

           receivedCheckBox.setOnClickListener(new WhatsAppToggleListener(this, 14));
           incomingCheckBox.setOnClickListener(new WhatsAppToggleListener(this, 15));
           missedCheckBox.setOnClickListener(new WhatsAppToggleListener(this, 16));

           websiteCheckBox.setOnClickListener(new WhatsAppToggleListener(this, 0));

            libraryButton.setOnClickListener(new WhatsAppToggleListener(this, 1));

            incomingDeleteLayout.setOnClickListener(new WhatsAppToggleListener(this, 2));
            receivedDeleteLayout.setOnClickListener(new WhatsAppToggleListener(this, 3));
            missedDeleteLayout.setOnClickListener(new WhatsAppToggleListener(this, 4));

            missedImage.setOnClickListener(new WhatsAppToggleListener(this, 5));
            receivedImage.setOnClickListener(new WhatsAppToggleListener(this, 6));
            incomingImage.setOnClickListener(new WhatsAppToggleListener(this, 7));



        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder("2_"), activity, 0);
        }
        // Only the previews load here; the texts and flags load in onResume, which runs after
        // onCreate.
        loadImagePreviews();

    }

    /**
     * Static so listeners can call it with the activity; it uses the activity field set in
     * onCreate. Yes hands the layout, image and file name to DeleteConfirmListener, and No just
     * closes the dialog.
     */
    public static void showDeleteDialog(LinearLayout deleteLayout, ImageView imageView, WhatsAppMessage activity, String fileName) {
        try {

            new AlertDialog.Builder(activity.activity)
                    .setTitle("Delete Image")
                    .setIcon(R.drawable.ic_512x512_icon)
                    .setMessage("Are you sure you want to delete Image!!!")
                    .setPositiveButton("Yes", new DeleteConfirmListener(deleteLayout, imageView, activity, fileName))
                    .setNegativeButton("No", null)
                    .show();

        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder(""), activity.activity, DEFAULT_STATE);
        }
    }

    public static void openImagePicker(WhatsAppMessage activity) {
        try {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.imagePickerLauncher.launch(intent);

        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder(""), activity.activity, DEFAULT_STATE);
        }
    }


    // Start cropping the image
    public final void cropImage(Uri uri) {
        try {
            // Rotation and flipping are enabled on otherwise default options; the cropped result
            // arrives at WhatsAppResultCallback mode 1.
            CropImageOptions options = new CropImageOptions();

            options.allowRotation = true;
            options.allowFlipping = true;

            CropImageContractOptions cropRequest = new CropImageContractOptions(uri, options);
            cropLauncher.launch(cropRequest);
        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder(""), activity, 0);
        }
    }




    // Load saved settings for URL, messages and checkbox states
    public final void loadSettings() {
        try {

            // When setWUrl is 0, including when it was never stored, it is written back as 0
            // below, so the key exists afterwards.
            websiteUrlState = preferences.getInt("setWUrl", DEFAULT_STATE);
            if (preferences.getBoolean("isWwebsite", false)) {
                websiteCheckBox.setChecked(true);
            } else {
                websiteCheckBox.setChecked(false);
            }


            try {
                // The shown text is the stored url followed by the user's mobile number; a missing
                // url gives the literal prefix "null", and errors here are ignored so the rest
                // still loads.
                SharedPreferences myprefs = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
                String url_id = myprefs.getString(Constant.url, null);
                String number = CommonHelper.queryString(db, "Select MOBILENO from USERDATA");
                websiteTextView.setText(url_id + number);
            } catch (Exception x) {
            }

            if (websiteUrlState == 0) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("setWUrl", 0);
                edit.apply();
            }

            // An incoming value of "0" counts as no saved messages, so the text views and active
            // flags keep their current values.
            if (!CommonHelper.queryString(db, "Select incoming from W_MessageModel").equals("0")) {
                incomingValue = CommonHelper.queryString(db, "Select incoming from W_MessageModel");
                receivedValue = CommonHelper.queryString(db, "Select received from W_MessageModel");
                missedValue = CommonHelper.queryString(db, "Select missed from W_MessageModel");
                receivedTextView.setText(receivedValue);
                incomingTextView.setText(incomingValue);
                missedTextView.setText(missedValue);
                // parseInt throws on a non-numeric value, which skips the rest of this method and
                // goes to the outer catch.
                receivedActive = Integer.parseInt(CommonHelper.queryString(db, "Select isRint from W_MessageModel"));
                incomingActive = Integer.parseInt(CommonHelper.queryString(db, "Select isIint from W_MessageModel"));
                missedActive = Integer.parseInt(CommonHelper.queryString(db, "Select isMint from W_MessageModel"));
            }


            // Each slot follows the same rule: flag 1 checks the box and shows "Active" in green,
            // and anything else unchecks it and shows "InActive" in red.
            if (receivedActive == 1) {
                receivedCheckBox.setChecked(true);
                receivedStatus.setText("Active");
                receivedStatus.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                receivedCheckBox.setChecked(false);
                receivedStatus.setText("InActive");
                receivedStatus.setTextColor(getResources().getColor(R.color.color_error));
            }

            if (incomingActive == 1) {
                incomingCheckBox.setChecked(true);
                incomingStatus.setText("Active");
                incomingStatus.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                incomingCheckBox.setChecked(false);
                incomingStatus.setText("InActive");
                incomingStatus.setTextColor(getResources().getColor(R.color.color_error));
            }


            if (missedActive == 1) {
                missedCheckBox.setChecked(true);
                missedStatus.setText("Active");
                missedStatus.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                missedCheckBox.setChecked(false);
                missedStatus.setText("InActive");
                missedStatus.setTextColor(getResources().getColor(R.color.color_error));
            }


            // The counters update after the texts are set, so they count the loaded messages.
            CommonHelper.updateCharCounterSimple(receivedCountView, receivedTextView);
            CommonHelper.updateCharCounterSimple(incomingCountView, incomingTextView);
            CommonHelper.updateCharCounterSimple(missedCountView, missedTextView);


        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder("main_msg!!! - "), activity, 0);
        }
    }

    // Load image previews for incoming, outgoing and missed messages
    public final void loadImagePreviews() {
        try {
            // incoming.png pairs with incomingImage, outgoing.png with receivedImage, and
            // missed.png with missedImage.
            File incomingTopFile = new File(CommonHelper.getDownloadedDataDir(activity), "incoming.png");
            File missedTopFile = new File(CommonHelper.getDownloadedDataDir(activity), "missed.png");
            File outgoingTopFile = new File(CommonHelper.getDownloadedDataDir(activity), "outgoing.png");

            if (incomingTopFile.exists()) {
                // Clearing the URI first makes the ImageView reload even when the URI is
                // unchanged, so a replaced file shows its new content.
                incomingImage.setImageURI(null);
                incomingImage.setImageURI(Uri.fromFile(incomingTopFile));
                incomingDeleteLayout.setVisibility(View.VISIBLE);
            } else {
                // With no file, the placeholder frame shows and the delete control is hidden.
                incomingImage.setImageDrawable(getDrawable(R.drawable.ic_add_frame));
                incomingDeleteLayout.setVisibility(View.GONE);
            }

            if (outgoingTopFile.exists()) {
                receivedImage.setImageURI(null);
                receivedImage.setImageURI(Uri.fromFile(outgoingTopFile));
                receivedDeleteLayout.setVisibility(View.VISIBLE);
            } else {
                receivedImage.setImageDrawable(getDrawable(R.drawable.ic_add_frame));
                receivedDeleteLayout.setVisibility(View.GONE);
            }

            if (missedTopFile.exists()) {

                missedImage.setImageURI(null);
                missedImage.setImageURI(Uri.fromFile(missedTopFile));
                missedDeleteLayout.setVisibility(View.VISIBLE);
            } else {
                missedImage.setImageDrawable(getDrawable(R.drawable.ic_add_frame));
                missedDeleteLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors here are only logged and not shown to the user.
            ErrorLogger.logError(e, new StringBuilder(""), "setupimgErr!!!");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on every return to the screen, so changes saved elsewhere are reloaded;
            // loadSettings also catches its own errors.
            loadSettings();

        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder(""), activity, DEFAULT_STATE);
        }
    }

}
