/*
 * A screen showing a two-column grid of greeting images for one category, fetched from a server.
 * onCreate sets FLAG_SECURE for users without dealer access, reads the Category and CategoryID
 * extras, binds views and insets, wires the click listeners (codes 0 to 3) and a search watcher,
 * works out the licence state, reads the letterhead profile from SQLite and then calls loadImages.
 * loadImages guards with isLoading and canUpdateUi, shows a loading state and enqueues a Retrofit
 * call answered by ApiCallback. The static helpers take the activity to turn JSON records into
 * grid items, derive the language choices and install the adapter. onDestroy cancels the pending
 * call and clears the adapter's bitmap cache.
 */
package articulate.mitra.message.activity;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.GreetingImagesAdapter;
import compat.SearchTextWatcher;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.GreetingsImagesListView;

import callback.ResultListener;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import padding.WindowInsetsHandler;
import articulate.mitra.message.model.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GreetingImages extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView toolbarTitle;
    public TextView resultCount;
    public TextView languageButton;
    public TextView stateText;
    public TextView retryText;
    public EditText searchInput;
    public AppCompatImageButton backButton;
    public ImageView clearSearchButton;
    public LinearLayout searchContainer;
    public LinearLayout stateContainer;
    public ProgressBar stateProgress;
    public SharedPreferences preferences;
    public GreetingImagesAdapter adapter;
    /**
     * The pending server call, kept so onDestroy can cancel it.
     */
    public Call request;
    public GreetingImages activity;
    public SQLiteDatabase database;
    /**
     * Copied into every item built by createImageItem.
     */
    public boolean isLicensed;
    /**
     * Set when a request is enqueued and cleared when building it fails or the activity is
     * destroyed; loadImages does nothing while it is true.
     */
    public boolean isLoading = false;
    /**
     * Set first in onDestroy, so canUpdateUi reports false from then on.
     */
    public boolean isDestroyed = false;
    /**
     * Raw list of GreetingsImagesListView; setupGrid hands this same list object to the adapter.
     */
    public final ArrayList images = new ArrayList();
    public final ArrayList languages = new ArrayList();
    public final CommonHelper utils = new CommonHelper();
    public final UserProfile Letterheaddata = new UserProfile();
    /**
     * Trimmed, and never null, after onCreate; when empty, the default gallery title is shown.
     */
    public String Category = "";
    public String categoryId = "";
    public String searchText = "";
    /**
     * Empty means all languages; setupGrid resets it, and updateLanguages clears it when it no
     * longer matches any loaded language.
     */
    public String selectedLanguage = "";
    /**
     * Compared with the stored LICENSETYPE; only this value sends the check on to the
     * remaining-days rule.
     */
    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings; an exception
            // in the check leaves the flag unset.
            if (!CommonHelper.isDealerAccess(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
        }

        this.setContentView(R.layout.greetingimages_new);
        this.activity = this;
        Intent intent = this.getIntent();
        String category = intent.getStringExtra("Category");
        // A missing extra becomes "", so later isEmpty checks need no null test.
        this.Category = category == null ? "" : category.trim();
        String categoryIdExtra = intent.getStringExtra("CategoryID");
        this.categoryId = categoryIdExtra != null ? categoryIdExtra.trim() : "";
        intent.getStringExtra("type");
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.toolbarTitle = (TextView)this.findViewById(R.id.gallery_toolbar_title);
        this.resultCount = (TextView)this.findViewById(R.id.gallery_result_count);
        this.languageButton = (TextView)this.findViewById(R.id.gallery_language_button);
        this.stateText = (TextView)this.findViewById(R.id.gallery_state_text);
        this.retryText = (TextView)this.findViewById(R.id.gallery_retry);
        this.searchInput = (EditText)this.findViewById(R.id.gallery_search_input);
        this.backButton = (AppCompatImageButton)this.findViewById(R.id.gallery_back_button);
        this.clearSearchButton = (ImageView)this.findViewById(R.id.gallery_clear_search);
        this.searchContainer = (LinearLayout)this.findViewById(R.id.gallery_search_container);
        this.stateContainer = (LinearLayout)this.findViewById(R.id.gallery_state_container);
        this.stateProgress = (ProgressBar)this.findViewById(R.id.gallery_state_progress);
        // The grid stays hidden, with animations off, until setupGrid shows it.
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setVisibility(View.GONE);
        View galleryRoot = this.findViewById(R.id.gallery_root);
        View editorTopBar = this.findViewById(R.id.editorTopBar);
        View galleryContentFrame = this.findViewById(R.id.gallery_content_frame);
        // 6 dp in pixels, e.g. 12 px at density 2.0, used as the top bar's side padding and passed
        // to the insets handler.
        int topPadding = this.dpToPx(6);
        editorTopBar.setPaddingRelative(topPadding, 0, topPadding, 0);
        ViewCompat.setOnApplyWindowInsetsListener(galleryRoot, new WindowInsetsHandler(galleryContentFrame, editorTopBar, topPadding, 2));
        // Asks for insets now so the handler pads the views on first layout.
        ViewCompat.requestApplyInsets(galleryRoot);
        this.toolbarTitle.setText(this.Category.isEmpty() ? this.getString(R.string.gallery_title_default) : this.Category);
        this.toolbarTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        this.backButton.setOnClickListener(new GreetingImagesClickListener(this, 1));
        this.clearSearchButton.setVisibility(View.GONE);
        this.clearSearchButton.setOnClickListener(new GreetingImagesClickListener(this, 0));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this,1));
        this.updateLanguageButton();
        this.languageButton.setOnClickListener(new GreetingImagesClickListener(this, 3));
        this.retryText.setOnClickListener(new GreetingImagesClickListener(this, 2));
        CommonHelper commonHelper = this.utils;
        UserProfile letterheadData = this.Letterheaddata;
        this.preferences = this.getApplicationContext().getSharedPreferences(articulate.mitra.message.model.Constant.shared_pref, Context.MODE_PRIVATE);

        // Licensed when a licence type is stored or more than 15 days remain.
        try {
            this.database = CommonHelper.openDatabaseQuietly(this.database);
            String LicenseType = "Select LICENSETYPE from LICENSE";
            long type=commonHelper.queryLong(this.database, LicenseType);
            if(type==GreetingImages.DEFAULT_FLAG){
                // Worked cases: type 0 with 20 days gives true, type 0 with exactly 15 days gives
                // false, any other type gives true, and any exception gives false.
                long days=CommonHelper.getRemainingLicenseDays(this.database);
                if(days>15L){
                    this.isLicensed = true;
                }
                else{
                    this.isLicensed = false;
                }
            }
            else {
                this.isLicensed = true;
            }

        } catch (Exception e) {
            this.isLicensed = false;
        }

        try {
            // An exception stops the remaining reads, so later profile fields keep their defaults.
            // Designation is read from its own table.
            letterheadData.name = commonHelper.queryString(this.database, "Select Name from Letterhead");
            letterheadData.designation = commonHelper.queryString(this.database, "Select Designation from Designation");
            letterheadData.mobile = commonHelper.queryString(this.database, "Select MobileNumber from Letterhead");
            letterheadData.whatsapp = commonHelper.queryString(this.database, "Select Whatsapp from Letterhead");
            // The photo path is set only when the file exists in the downloaded-data folder.
            java.io.File photoFile = new java.io.File(CommonHelper.getDownloadedDataDir(this.activity), "photo.png");
            if (photoFile.exists()) {
                letterheadData.profilePhotoPath = photoFile.getAbsolutePath();
            }
        } catch (Exception e) {
        }

        this.loadImages();
    }

    @Override
    public final void onDestroy() {
        // Flags are cleared first so no later step sees the activity as loading or live.
        this.isDestroyed = true;
        this.isLoading = false;
        if (this.request != null) {
            this.request.cancel();
            this.request = null;
        }

        if (this.adapter != null) {
            this.adapter.bitmapCache.evictAll();
            this.adapter = null;
        }

        // Detaches the adapter so the grid no longer holds it.
        this.recyclerView.setAdapter(null);
        super.onDestroy();
    }

    public final void loadImages() {
        // Repeat calls while loading, or after the activity is closing, do nothing.
        if (!this.isLoading) {
            if (this.canUpdateUi()) {
                if (!CommonHelper.isInternetConnected(this)) {
                    // Offline leaves isLoading false, so a later call can try again.
                    this.showError(this.getString(R.string.gallery_state_offline));
                } else {
                    this.isLoading = true;
                    this.recyclerView.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the controls' space, so the layout does not
                    // jump when they return.
                    this.searchContainer.setVisibility(View.INVISIBLE);
                    this.languageButton.setVisibility(View.INVISIBLE);
                    this.resultCount.setVisibility(View.INVISIBLE);
                    this.setStateView(this.getString(R.string.gallery_state_loading), true, false);

                    try {
                        // The URL id and token may be null; the base URL is the two stored parts
                        // joined, each defaulting to "".
                        String url_id = this.preferences.getString(articulate.mitra.message.model.Constant.url_id2, (String)null);
                        String accessToken = this.preferences.getString(articulate.mitra.message.model.Constant.access_token, (String)null);
                        String baseUrl = this.preferences.getString(articulate.mitra.message.model.Constant.url, "") + this.preferences.getString(articulate.mitra.message.model.Constant.url_controller_1, "");
                        MitraApi apiService = (MitraApi)RetrofitProvider.createRetrofit(this.activity, baseUrl).create(MitraApi.class);
                        this.request = apiService.getImage("Bearer " + accessToken, this.categoryId, url_id);
                        // The response goes to ApiCallback with code 0; isLoading stays true until
                        // something resets it.
                        this.request.enqueue(new ApiCallback(this,0));
                    } catch (Exception e) {
                        this.isLoading = false;
                        this.showError(this.getString(R.string.gallery_state_error));
                    }

                }
            }
        }
    }

    /**
     * Each getString throws JSONException when its key is missing, while FrameNo is optional and
     * defaults to "". The plan image is prefixed with the link plus "images/", and the language
     * code is mapped through getLanguageName.
     */
    public final GreetingsImagesListView createImageItem(JSONObject json, String imgOld, String video, boolean isShortImg, boolean isShortVideo, boolean isShortFrame) throws JSONException {
        String path = CommonHelper.getLink(this.activity) + "images/";
                    GreetingsImagesListView temp = new GreetingsImagesListView(json.getString("Name"), json.getString("type"), json.getString("TotalRecords"), json.getString("CurrentPage"), json.getString("PageSize"), json.getString("ImgId"), json.getString("CId"), json.getString("ImgName"), imgOld, CommonHelper.getLanguageName(json.getString("Language")), json.getString("startdate"), json.getString("enddate"), json.getString("ImgType"), json.getString("ImgDescription"), (new StringBuilder()).append(path).append(json.getString("planimg")).toString(), json.getString("position_x"), json.getString("position_y"), json.getString("img_position_x"), json.getString("img_position_y"), json.getString("img_height"), json.getString("img_width"), video, json.optString("FrameNo", ""), json.getBoolean("ImgStatus"), this.isLicensed, isShortImg, isShortVideo, isShortFrame);
        return temp;
    }

    // Adds the main image and, when present, its short image, short video and frame variants.
    public static void addImages(GreetingImages gallery, JSONObject json) throws JSONException {
        // One record yields one to four items: the main one always, and each variant only when
        // isMeaningful accepts its field. A JSONException part way leaves the earlier items in the
        // list.
        String path = CommonHelper.getLink(gallery.activity) + "images/";
        String shortPath = CommonHelper.getLink(gallery.activity) + "ShortImages/";
        String shortVideoImagePath = CommonHelper.getLink(gallery.activity) + "ShortFrames/";
        String shortImg = json.optString("ShortImg", "");
        String shortVideo = json.optString("ShortVideo", "");
        String shortFrame = json.optString("FrameImg", "");
        gallery.images.add(gallery.createImageItem(json,(new StringBuilder()).append(path).append(json.optString("ImgUrl")).toString(),(new StringBuilder()).append(json.optString("VideoImg")).toString(), false,false,false));
        if (isMeaningful(shortImg)) {
            // E.g. ShortImg "card1.jpg" adds an item showing ShortImages/card1.jpg, marked as a
            // short image.
            gallery.images.add(gallery.createImageItem(json, shortPath + shortImg,(new StringBuilder()).append(json.optString("VideoImg")).toString(), true,false,false));
        }

        if (isMeaningful(shortVideo)) {
            // The short-video variant keeps the main image path and uses ShortVideo as its video.
            gallery.images.add(gallery.createImageItem(json, (new StringBuilder()).append(path).append(json.optString("ImgUrl")).toString(), shortVideo, false,true,false));
        }

        if (isMeaningful(shortFrame)) {
            gallery.images.add(gallery.createImageItem(json, shortVideoImagePath + shortFrame, (new StringBuilder()).append(json.optString("VideoImg")).toString(), false,false,true));
        }
    }

    /**
     * Accepts a value only when it is not null, not "null" in any case, and longer than six
     * characters after trimming: "a.png" is rejected, "abc.jpg" accepted. It serves all three
     * variant fields.
     */
    public static boolean isMeaningful(String shortVideo) {
        return shortVideo != null && !"null".equalsIgnoreCase(shortVideo) && shortVideo.trim().length() > 6;
    }

    /**
     * Shows a zero count and a message with neither progress nor retry; the grid's visibility is
     * left as it is.
     */
    public final void showEmpty(String message) {
        this.searchContainer.setVisibility(View.VISIBLE);
        this.languageButton.setVisibility(View.VISIBLE);
        this.resultCount.setVisibility(View.VISIBLE);
        this.resultCount.setText(this.getString(R.string.gallery_result_count, new Object[]{0}));
        this.setStateView(message, false, false);
    }

    /**
     * Hides the grid and the count, keeps search and language usable, and offers retry.
     */
    public final void showError(String message) {
        this.recyclerView.setVisibility(View.GONE);
        this.searchContainer.setVisibility(View.VISIBLE);
        this.languageButton.setVisibility(View.VISIBLE);
        this.resultCount.setVisibility(View.INVISIBLE);
        this.setStateView(message, false, true);
    }

    public final void setStateView(String message, boolean showLoading, boolean showRetry) {
        this.stateContainer.setVisibility(View.VISIBLE);
        this.stateText.setText(message);
        this.stateProgress.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        this.retryText.setVisibility(showRetry ? View.VISIBLE : View.GONE);
    }

    // Collects the distinct languages of the loaded images and drops a selection that is no longer present.
    public static void updateLanguages(GreetingImages gallery) {
        // Keys are lowercased in the default locale so "Hindi" and "HINDI" merge; the map keeps
        // the first spelling seen and the first-seen order, which the case-insensitive sort then
        // replaces.
        gallery.languages.clear();
        LinkedHashMap<String, String> unique = new LinkedHashMap();

        for(Object o : gallery.images){

            GreetingsImagesListView image = (GreetingsImagesListView)o;
            String language = cleanLanguage(image.getLanguage());
            if (language.isEmpty()) {
                continue;
            }

            String key = language.toLowerCase(Locale.getDefault());
            if (!unique.containsKey(key)) {
                unique.put(key, language);
            }
        }

        gallery.languages.addAll(unique.values());
        Collections.sort(gallery.languages, String.CASE_INSENSITIVE_ORDER);
        if (!gallery.selectedLanguage.isEmpty()) {
            String selected = gallery.selectedLanguage;
            boolean found = false;

            for(Object o: gallery.languages ){
                String language = (String)o;
                if (language.equalsIgnoreCase(selected)) {
                    found = true;
                    break;
                }
            }

            // A selection that no loaded image has any more falls back to all languages.
            if (!found) {
                gallery.selectedLanguage = "";
            }
        }

        // With no languages the button is disabled and faded to 55% opacity.
        gallery.languageButton.setEnabled(!gallery.languages.isEmpty());
        gallery.languageButton.setAlpha(gallery.languages.isEmpty() ? 0.55F : 1.0F);
        gallery.updateLanguageButton();
    }

    /**
     * One row per language, showing its label and item count; a row is active when its value
     * equals the selection ignoring case, so an empty value is active while no language is chosen.
     * The value and dialog go to ActionClickListener code 0.
     */
    public final void addLanguageOption(LinearLayout parent, String value, String label, int count, Dialog dialog) {
        View option = this.getLayoutInflater().inflate(R.layout.item_gallery_language, parent, false);
        TextView text = (TextView)option.findViewById(R.id.gallery_language_option_name);
        TextView optionCount = (TextView)option.findViewById(R.id.gallery_language_option_count);
        ImageView selected = (ImageView)option.findViewById(R.id.gallery_language_option_selected);
        text.setText(label);
        optionCount.setText(this.getString(R.string.gallery_language_item_count, new Object[]{count}));
        boolean active = this.selectedLanguage.equalsIgnoreCase(value);
        option.setBackgroundResource(active ? R.drawable.bg_gallery_language_option_selected : R.drawable.bg_gallery_language_option);
        text.setTextColor(ContextCompat.getColor(this.activity, active ? R.color.gallery_language_option_selected_text : R.color.gallery_language_option_text));
        selected.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        option.setOnClickListener(new ActionClickListener(this,value, dialog,0));
        parent.addView(option);
    }

    public final void updateLanguageButton() {
        this.languageButton.setText(this.selectedLanguage.isEmpty() ? this.getString(R.string.gallery_language_all) : this.selectedLanguage);
    }

    public final boolean canUpdateUi() {
        // The class's own flag covers the gap before the platform reports the activity as
        // destroyed.
        return !this.isDestroyed && !this.isFinishing() && !this.isDestroyed();
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, which gives 17.
        return Math.round((float)dp * this.getResources().getDisplayMetrics().density);
    }

    public static String cleanLanguage(String value) {
        // Trims the value and turns null, blank, "null" in any case, or "0" into "", so such
        // images get no language option: "  Marathi " gives "Marathi".
        if (value == null) {
            return "";
        }
        String cleanValue = value.trim();
        return !cleanValue.isEmpty() && !"null".equalsIgnoreCase(cleanValue) && !"0".equals(cleanValue) ? cleanValue : "";
    }

    public static void setupGrid(GreetingImages gallery) {
        // Two vertical columns; the adapter shares the images list and the letterhead profile and
        // reports through ResultListener code 24.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Reset the manager's mode to 0 and relayout when it was different.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        gallery.recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 12 off-screen item views ready before they are recycled.
        gallery.recyclerView.setItemViewCacheSize(12);
        gallery.adapter = new GreetingImagesAdapter(gallery.activity, gallery.images, gallery.Letterheaddata);
        gallery.adapter.resultListener = new ResultListener(gallery,24);
        gallery.recyclerView.setAdapter(gallery.adapter);
        // Search and language filters are reset before the grid shows, so the count is the full
        // list size, e.g. 37 images shows a count of 37.
        gallery.searchText = "";
        gallery.selectedLanguage = "";
        gallery.searchInput.setText("");
        gallery.updateLanguageButton();
        int resultSize = gallery.images.size();
        gallery.searchContainer.setVisibility(View.VISIBLE);
        gallery.languageButton.setVisibility(View.VISIBLE);
        gallery.resultCount.setVisibility(View.VISIBLE);
        gallery.resultCount.setText(gallery.getString(R.string.gallery_result_count, new Object[]{resultSize}));
        gallery.recyclerView.setVisibility(View.VISIBLE);
        gallery.stateContainer.setVisibility(View.GONE);
    }
}
