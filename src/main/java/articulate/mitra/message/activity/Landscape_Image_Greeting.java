/*
 * Lets the user compose a landscape greeting on a banner image, with a draggable text view and a
 * profile block filled from a rounded saved photo and from tables in the local SQLite file.
 * onCreate wires the views, loads the profile data, opens a name prompt, and attaches
 * TextFormatClickListener instances, picked by numbers 0 to 7, to the formatting buttons, the
 * profile image and the details button. onActivityResult sends a picked image either on to
 * ImageCropingView or straight into the banner, depending on the request code. Share renders
 * screenshotLayout to an image file. The text views, database and dialog are static, so every
 * instance shares them.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import compat.TouchHandler;

public class Landscape_Image_Greeting extends AppCompatActivity {

    public ImageView profileImage;
    /**
     * Static, so code elsewhere sees the views of the most recently created instance.
     */
    public static TextView textName;
    public static TextView textDesignation;
    public static TextView textMobile;
    public static TextView textEmail;
    /**
     * Set in the constructor: a result for code 1 is forwarded to cropping, and a result for code
     * 2 goes straight into the banner.
     */
    public final int cropRequestCode;
    public final int galleryRequestCode;


    public Button detailsButton;

    public int pendingRequestCode;
    public int pendingResult;

    public RelativeLayout screenshotLayout;
    public TouchImageView greetingImage;

    public Landscape_Image_Greeting activity;
    public static TextView textTouchTarget;
    public final ArrayList pendingItems;

    public static SQLiteDatabase database;
    public static Dialog dialog;


    public LinearLayout fontButton;
    public LinearLayout fontColorButton;
    public LinearLayout backgroundButton;
    public LinearLayout fontMoreButton;
    public LinearLayout fontLessButton;
    public LinearLayout addTextButton;
    /**
     * Built in the constructor with selector 1 and attached to textTouchTarget in onCreate.
     */
    public final TouchHandler dragListener;

    /**
     * The SmsDatabaseHelper and CommonHelper created here are not kept.
     */
    public Landscape_Image_Greeting() {
        new SmsDatabaseHelper(this);
        cropRequestCode = 1;
        galleryRequestCode = 2;
        new CommonHelper();
        pendingItems = new ArrayList<>();
        dragListener = new TouchHandler(this, 1);
    }

    /**
     * Opens the database file afresh for each call, returns column 0 of the first row, and closes
     * both cursor and database. An empty result or a null value returns "0", so an empty
     * Letterhead table shows "0" in the field.
     */
    public final String queryFirstValue(String query) {

        SQLiteDatabase newDB = SQLiteDatabase.openDatabase(
                "/data/data/"+ "articulate.mitra.message" + "/databases/datafile.sqlite", null, 0);
        // Cursor to point at our results
        Cursor feedback_cursor = newDB.rawQuery(
                query, null);
        int row_count = feedback_cursor.getCount();
        String val = "0";
        // On an empty cursor this returns false, and the count check keeps getString from being
        // reached.
        feedback_cursor.moveToFirst();
        if (row_count >= 1) {

            if (feedback_cursor.getString(0) != null) {
                val = feedback_cursor.getString(0);
            }
        }
        feedback_cursor.close();
        newDB.close();

        return val;

    }

    @Override
    public final void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                resultCode, data);

        // -1 is Activity.RESULT_OK. The picked Uri is forwarded with extra Type "0" under request
        // code 0, which neither branch here handles.
        if ((requestCode == this.cropRequestCode)
                && (resultCode == -1)) {
            if ((data != null) && (data.getData() != null)) {
                Uri selectedImageUri = data.getData();
                Intent intent = new Intent(this,
                        ImageCropingView.class);
                intent.setData(selectedImageUri);
                intent.putExtra("Type", "0");
                startActivityForResult(intent, 0);
                overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        }
        // This path skips cropping and shows the picked image directly in the banner.
        if ((requestCode == galleryRequestCode)
                && (resultCode == -1)) {
            if ((data != null) && (data.getData() != null)) {
                Uri selectedImageUri = data.getData();
                greetingImage.setImageURI(selectedImageUri);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_image);

        ActionBar actionBar;

        try {
            actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        setTitle("Landscape Greeting");
        screenshotLayout = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
        greetingImage = (TouchImageView) findViewById(R.id.imageView1);

        profileImage = (ImageView) findViewById(R.id.userprofile);
        textName = (TextView) findViewById(R.id.textView6);
        fontButton = (LinearLayout) findViewById(R.id.action_font);
        fontColorButton = (LinearLayout) findViewById(R.id.action_fontcolor);
        backgroundButton = (LinearLayout) findViewById(R.id.action_font_bckground);
        fontMoreButton = (LinearLayout) findViewById(R.id.action_font_more);
        fontLessButton = (LinearLayout) findViewById(R.id.action_font_less);
        addTextButton = (LinearLayout) findViewById(R.id.action_addtext);
        textDesignation = (TextView) findViewById(R.id.textView10);
        textMobile = (TextView) findViewById(R.id.textView12);
        textEmail = (TextView) findViewById(R.id.textView13);
        detailsButton = (Button) findViewById(R.id.btnDetails);

        textTouchTarget = (TextView) findViewById(R.id.textView5);
        textTouchTarget.setOnTouchListener(dragListener);
        textTouchTarget.bringToFront();
        // The default banner is shown until the user picks another image.
        greetingImage.setImageResource(R.drawable.custombanner1);
        activity = this;
        // If any step throws, the remaining lines of this block are skipped silently, so a photo
        // failure also leaves the Letterhead and Designation fields unset.
        try {
            File directory = new File(CommonHelper.getDownloadedDataDir(activity), "photo.png");
            Bitmap myBitmap = BitmapFactory.decodeFile(directory.getAbsolutePath());
            final Bitmap profileBitmap = articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(myBitmap);
            profileImage.setImageBitmap(profileBitmap);
            textName.setText(queryFirstValue("Select Name from Letterhead"));
            textDesignation.setText(queryFirstValue("Select Designation from Designation"));
            textMobile.setText(queryFirstValue("Select MobileNumber from Letterhead"));
            textEmail.setText(queryFirstValue("Select EmailId from Letterhead"));
        } catch (Exception e) {

        }
        new CommonHelper();
        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null,
                    0);

            System.out.println("db open");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // These USERDATA values overwrite the name and mobile just set from Letterhead.
        String username = CommonHelper.queryString(database, "Select USERNAME from USERDATA");
        textName.setText(username);

        String mobileno = CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
        textMobile.setText(mobileno);

        // The name prompt opens on every onCreate, including after a configuration change, and its
        // input is shown in capitals.
        AlertDialog.Builder alert = new AlertDialog.Builder(
                activity, R.style.CustomAlertDialog);
        alert.setTitle("Add a name!!!!");
        final EditText edittext_Username = new EditText(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        edittext_Username.setLayoutParams(layoutParams);
        edittext_Username.setAllCaps(true);

        alert.setView(edittext_Username);
        alert.setIcon(R.drawable.ic_sms_black_24dp);
        // The positive listener gets the EditText so it can read the entered name; both listeners
        // use selector 2.
        alert.setPositiveButton("ADD", new DialogClickListener(2, this, edittext_Username));
        alert.setNegativeButton(
                "CANCEL", new DialogClickListener2(this, 2));
        alert.show();

        // Each number selects one behaviour in TextFormatClickListener; all eight buttons share
        // the one class.
        profileImage.setOnClickListener(new TextFormatClickListener(this, 4));
        detailsButton.setOnClickListener(new TextFormatClickListener(this, 5));

        fontButton.setOnClickListener(new TextFormatClickListener(this, 6));

        fontColorButton.setOnClickListener(new TextFormatClickListener(this, 7));
        backgroundButton.setOnClickListener(new TextFormatClickListener(this, 0));
        fontMoreButton.setOnClickListener(new TextFormatClickListener(this, 1));
        fontLessButton.setOnClickListener(new TextFormatClickListener(this, 2));
        addTextButton.setOnClickListener(new TextFormatClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
            case R.id.action_share:
                try {

                    // Captures screenshotLayout, including its overlaid text, as
                    // landscape_greeting.jpg; any failure is shown as a toast with the exception
                    // text.
                    SmsDatabaseHelper.shareViewAsImage(activity, "landscape_greeting.jpg", screenshotLayout);
                } catch (Exception e) {
                    Toast.makeText(activity,""+e, Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                // Unknown items are reported as handled without calling the default handling.
                return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {

            File directory = new File(CommonHelper.getDownloadedDataDir(activity), "photo.png");
            Bitmap myBitmap = BitmapFactory.decodeFile(directory.getAbsolutePath());
            final Bitmap profileBitmap =  articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(myBitmap);

            profileImage.setImageBitmap(profileBitmap);
        } catch (Exception ex) {


        }

    }
}
