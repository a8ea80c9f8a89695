/*
 * Hosts a rich text editor for a business's about content. onCreate opens the local database and,
 * when the device is online, fetches the existing profile with getEProfile, passing the reply to
 * BusinessAboutCallback. It wires each toolbar view to AboutClickListener with its own code, and
 * it sets the heading and body fonts and the item layouts on the editor. Images returned for
 * request code 1 are inserted into the editor, and pressing back asks for confirmation before
 * DialogClickListener2 with code 10 runs.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.AboutClickListener;
import app.zalderia.listeners.BusinessAboutCallback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Get_EProfile_model;
import articulate.mitra.message.richeditor.Editor;


import callbacks.EditorListener;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class Business_about extends AppCompatActivity {

    /**
     * Set in onCreate; onActivityResult requires it to be non-null.
     */
    public Editor editor;
    public TextView saveButton;
    public ImageView backButton;
    CommonHelper c = new CommonHelper();
    public String content;
    public ProgressDialog progressDialog;
    /**
     * Opened in onCreate and left null if opening fails.
     */
    public SQLiteDatabase dbs;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Throws NullPointerException at once if a result arrives before onCreate has set the
        // editor.
        Objects.requireNonNull(editor);

        // Only request code 1 inserts an image; the bitmap is decoded at full size through the
        // content resolver, and any failure is shown as a toast.
        if(requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null){
            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                editor.insertImage(bitmap);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }else if(resultCode == RESULT_CANCELED){
            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final void onPostCreate(Bundle savedState){
        super.onPostCreate(savedState);
    }
    @Override
    public final void onBackPressed() {
        // Back never exits directly: "Yes" runs DialogClickListener2 with code 10, and "No" only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Exit Editor?")
                .setIcon(R.drawable.ic_512x512_icon)
                .setMessage("Are you sure you want to exit the editor?")
                .setPositiveButton("Yes", new DialogClickListener2(this, 10))
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_about);

        try {
            dbs = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor =  findViewById(R.id.editor);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.save);
        // Cannot be cancelled by the user, so it stays up until code dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        try {
            // When offline, no request is made and the dialog is never shown, so the existing
            // profile is not fetched.
            if (CommonHelper.isInternetConnected(this)) {
                SharedPreferences prefs = this.getSharedPreferences(
                        Constant.shared_pref, Context.MODE_PRIVATE);
                String TokenId = prefs.getString(Constant.url_id2, null);
                String AccessToken = prefs.getString(Constant.access_token, null);
                // The base URL is built the same way as in the service screen, from the url and
                // url_controller_1 preferences.
                String baseurl = prefs.getString(Constant.url, null) + prefs.getString(Constant.url_controller_1, null);

                // The dialog is shown before the request is built; an exception thrown after this
                // point closes it below.
                progressDialog.show();

                String token = AccessToken;
                String authorizationHeader = "Bearer " + token;
                MitraApi apiService = RetrofitProvider.createRetrofit(this, baseurl).create(MitraApi.class);
                // Sends the stored TokenId with the Bearer header built from the stored access
                // token.
                Call<Get_EProfile_model> call = apiService.getEProfile(authorizationHeader, TokenId);
                // The asynchronous reply goes to BusinessAboutCallback, which receives this
                // activity.
                call.enqueue(new BusinessAboutCallback(this));
            }
        } catch (Exception ee) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Each toolbar view gets its own AboutClickListener code. Bold, italic and insert image
        // are hidden but still wired, so making them visible again restores their actions.
        findViewById(R.id.action_h1).setOnClickListener(new AboutClickListener(this, 10));


        findViewById(R.id.action_h2).setOnClickListener(new AboutClickListener(this, 11));

        findViewById(R.id.action_h3).setOnClickListener(new AboutClickListener(this, 12));
        findViewById(R.id.action_bold).setOnClickListener(new AboutClickListener(this, 13));
        findViewById(R.id.action_bold).setVisibility(View.GONE);
        findViewById(R.id.action_Italic).setVisibility(View.GONE);
        findViewById(R.id.action_Italic).setOnClickListener(new AboutClickListener(this, 14));

        findViewById(R.id.action_indent).setOnClickListener(new AboutClickListener(this,15));


        findViewById(R.id.action_blockquote).setOnClickListener(new AboutClickListener(this, 16));


        findViewById(R.id.action_outdent).setOnClickListener(new AboutClickListener(this,0));

        findViewById(R.id.action_bulleted).setOnClickListener(new AboutClickListener(this,1));

        findViewById(R.id.action_unordered_numbered).setOnClickListener(new AboutClickListener(this,2));

        findViewById(R.id.action_hr).setOnClickListener(new AboutClickListener(this,3));

        findViewById(R.id.action_color).setOnClickListener(new AboutClickListener(this,4));
        findViewById(R.id.action_insert_image).setVisibility(View.GONE);
        findViewById(R.id.action_insert_image).setOnClickListener(new AboutClickListener(this,5));

        findViewById(R.id.action_insert_link).setOnClickListener(new AboutClickListener(this,6));

        findViewById(R.id.action_erase).setOnClickListener(new AboutClickListener(this,7));
        // Keys are Typeface style constants and values are asset font paths; headings use the
        // heavy face for BOLD and ITALIC and the bold face for NORMAL and BOLD_ITALIC.
        HashMap<Integer, String> headingTypefaceMap = new HashMap<>();
        headingTypefaceMap.put(Typeface.NORMAL,"fonts/greycliffcf_bold.ttf");
        headingTypefaceMap.put(Typeface.BOLD,"fonts/greycliffcf_heavy.ttf");
        headingTypefaceMap.put(Typeface.ITALIC,"fonts/greycliffcf_heavy.ttf");
        headingTypefaceMap.put(Typeface.BOLD_ITALIC,"fonts/greycliffcf_bold.ttf");

        HashMap<Integer, String> contentTypefaceMap = new HashMap<>();
        contentTypefaceMap.put(Typeface.NORMAL,"fonts/lato_medium.ttf");
        contentTypefaceMap.put(Typeface.BOLD,"fonts/lato_bold.ttf");
        contentTypefaceMap.put(Typeface.ITALIC,"fonts/lato_medium_italic.ttf");
        contentTypefaceMap.put(Typeface.BOLD_ITALIC,"fonts/lato_bolditalic.ttf");

        editor.setHeadingTypeface(headingTypefaceMap);
        editor.setContentTypeface(contentTypefaceMap);

        // The editor inflates these layouts for dividers, images and list items.
        editor.setDividerLayout (R.layout.tmpl_divider_layout);
        editor.setEditorImageLayout(R.layout.tmpl_image_view);
        editor.setListItemLayout(R.layout.tmpl_list_item);
        // Editor events go to EditorListener with code 8.
        editor.setEditorListener(new EditorListener(this, 8));
        editor.requestFocus();
        // The on-screen back and save views use codes 8 and 9, while the system back key goes
        // through onBackPressed instead.
        backButton.setOnClickListener(new AboutClickListener(this, 8));
        saveButton.setOnClickListener(new AboutClickListener(this, 9));




    }
}
