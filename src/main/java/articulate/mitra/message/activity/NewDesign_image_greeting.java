/*
 * Builds a shareable greeting card screen with a zoomable banner, a round profile photo, four text
 * fields filled from the local SQLite database and a draggable label. onCreate wires the views and
 * fills the text from the Letterhead and Designation tables, then overwrites name and phone from
 * USERDATA. It also asks for a name in a dialog and gives every toolbar control the same click
 * listener class with its own number. onActivityResult routes picked images, and onResume reloads
 * the profile photo from photo.png whenever the screen returns. The views and the database sit in
 * static fields, so they hold whatever the most recently created instance assigned.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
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

public class NewDesign_image_greeting extends AppCompatActivity {

    /**
     * Both codes are checked in onActivityResult. A result under code 1 goes on to the crop
     * screen, and one under code 2 replaces the banner image.
     */
    public final int galleryRequestCode = 1;
    public final int imageRequestCode = 2;
    public TouchImageView imageView;
    /**
     * Static, so one handle is shared by every instance. Each onCreate reopens the database and
     * reassigns this handle.
     */
    public static SQLiteDatabase database;
    /**
     * Created in the constructor with this activity, before any view exists. onCreate attaches it
     * to dragLabel.
     */
    public final DragTouchListener touchListener;
    /**
     * Static view references set in onCreate. They keep pointing at the views of the latest
     * created instance until another onCreate replaces them.
     */
    public static ImageView profileImage;
    public static TextView nameText, designationText, phoneText, emailText, dragLabel;
    /**
     * Assigned in onCreate. The share action and onResume read it, and both run only after
     * onCreate.
     */
    public NewDesign_image_greeting context;
    public static Dialog dialog;
    /**
     * The layout that the share action renders into portrait_greeting.jpg.
     */
    public RelativeLayout screenshotLayout;
    public Button detailsButton;
    public final ArrayList items;


    //face editor
    public LinearLayout fontButton, fontColorButton, fontBackgroundButton, fontMoreButton, fontLessButton, addTextButton;
    public int scratchInt1, scratchInt2;

    public NewDesign_image_greeting() {
        items = new ArrayList();
        touchListener = new DragTouchListener(this);
    }

    /**
     * Opens the database file, runs the query, and returns the first column of the first row as
     * text. It closes the cursor and the database before returning, so each call opens the file
     * anew. A query with no rows, or whose first value is NULL, yields "0"; for example, an empty
     * Letterhead table makes nameText show 0.
     */
    public final String runQuery(String SQLquery) {
        // open the database
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
                "/data/data/articulate.mitra.message/databases/datafile.sqlite",
                null, SQLiteDatabase.OPEN_READWRITE);

        // process SQL
        Cursor cursor = database.rawQuery(SQLquery, null);
        String result = "0";
        int count = cursor.getCount();
        // On an empty cursor moveToFirst fails. The count test below is checked first, so
        // getString(0) is never read in that case.
        cursor.moveToFirst();
        // if there is a result obtain it
        if ((count >= 1) && (cursor.getString(0) != null)) {
            result = cursor.getString(0);
        }
        cursor.close();
        database.close();

        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code 1 result with a URI is sent to the crop screen with Type "0" under request code
        // 0. Neither branch here matches code 0.
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedimg = data.getData();
            Intent intent = new Intent(NewDesign_image_greeting.this, ImageCropingView.class);
            intent.setData(selectedimg);
            intent.putExtra("Type", "0");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
        // A code 2 result sets the returned URI directly on the banner view, with no crop step.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            imageView.setImageURI(selectedImage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newdesign_image);
        // requireNonNull throws when the theme has no action bar. The catch lets the screen open
        // without the up arrow.
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        // A VmPolicy built with nothing enabled replaces any VM policy set earlier. From here on
        // no VM-level StrictMode checks run in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        screenshotLayout = findViewById(R.id.LayoutScreenshot);

        setTitle("Portrait Greeting");

        imageView = findViewById(R.id.imageView1);
        profileImage = findViewById(R.id.userprofile);
        LinearLayout linearforuser = findViewById(R.id.linearforuser);

        //one button faces

        addTextButton = findViewById(R.id.action_addtext);
        fontButton = findViewById(R.id.action_font);
        fontColorButton = findViewById(R.id.action_fontcolor);
        fontBackgroundButton = findViewById(R.id.action_font_bckground);
        fontMoreButton = findViewById(R.id.action_font_more);
        fontLessButton = findViewById(R.id.action_font_less);

        nameText = findViewById(R.id.textView6);
        designationText = findViewById(R.id.textView10);
        phoneText = findViewById(R.id.textView12);
        emailText = findViewById(R.id.textView13);
        detailsButton = findViewById(R.id.btnDetails);

        dragLabel = findViewById(R.id.textView5);
        dragLabel.setOnTouchListener(touchListener);
        dragLabel.bringToFront();

        // Default banner, shown until a code 2 result replaces it.
        imageView.setImageResource(R.drawable.custombanner);

        context = NewDesign_image_greeting.this;
        // The block stops at its first exception. If the photo step throws, all four fields keep
        // their layout text. decodeFile returns null when photo.png is absent or unreadable.
        try {
            File sd = new File(CommonHelper.getDownloadedDataDir(context), "photo.png");

            profileImage.setImageBitmap(articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(BitmapFactory.decodeFile(sd.getAbsolutePath())));
            // These values are written first. Name and phone are overwritten below, so only
            // designation and email keep their Letterhead values.
            nameText.setText(runQuery("Select Name from Letterhead"));
            designationText.setText(runQuery("Select Designation from Designation"));
            phoneText.setText(runQuery("Select MobileNumber from Letterhead"));
            emailText.setText(runQuery("Select EmailId from Letterhead"));
        } catch (Exception e) {

        }
        new CommonHelper();
        // Any failure here is only printed, and the queryString calls below then get whatever the
        // static field already holds.
        try {
            // open the database
            database = SQLiteDatabase
                    .openDatabase(
                            "/data/data/articulate.mitra.message/databases/datafile.sqlite",
                            null, SQLiteDatabase.OPEN_READWRITE);

            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the Letterhead name and number set above with the USERDATA values.
        nameText.setText(CommonHelper.queryString(database, "Select USERNAME from USERDATA"));
        phoneText.setText(CommonHelper.queryString(database, "Select MOBILENO from USERDATA"));
        // The name prompt appears every time the screen is created, and its input shows in
        // capitals. The ADD listener receives the number 6 and the EditText; the CANCEL listener
        // receives 5.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context,R.style.CustomAlertDialog);
        builder1.setTitle("Add a name!!!!");

        final EditText input = new EditText(context);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setAllCaps(true);
        builder1.setView(input);
        builder1.setIcon(R.drawable.ic_sms_black_24dp);
        builder1.setPositiveButton("ADD", new DialogClickListener(6, this, input));
        builder1.setNegativeButton("CANCEL", new DialogClickListener2( this,5));
        builder1.show();
        // All eight controls share one listener class, and each passes its own number from 0 to 7
        // together with this activity.
        profileImage.setOnClickListener(new FormatToolbarClickListener(this,6));
        detailsButton.setOnClickListener(new FormatToolbarClickListener(this,7));
        fontButton.setOnClickListener(new FormatToolbarClickListener(this,0));
        fontColorButton.setOnClickListener(new FormatToolbarClickListener(this,1));
        fontBackgroundButton.setOnClickListener(new FormatToolbarClickListener(this,2));
        fontMoreButton.setOnClickListener(new FormatToolbarClickListener(this,3));
        fontLessButton.setOnClickListener(new FormatToolbarClickListener(this,4));
        addTextButton.setOnClickListener(new FormatToolbarClickListener(this,5));

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }


    /**
     * Returns true for every item, handled or not, so super.onOptionsItemSelected never runs. A
     * failed share shows the exception text as a short toast.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_share) {
            try {
                SmsDatabaseHelper.shareViewAsImage(context, "portrait_greeting.jpg", screenshotLayout);
            } catch (Exception e) {
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }



    /**
     * Reloads photo.png each time the screen becomes visible, so a photo written while another
     * screen was on top appears on return. If loading fails, the current image stays.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            File sd = new File(CommonHelper.getDownloadedDataDir(context), "photo.png");
            profileImage.setImageBitmap(articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(BitmapFactory.decodeFile(sd.getAbsolutePath())));

        } catch (Exception ignored) {
        }
    }
}
