/*
 * Loads the list of greeting images for the editor and resolves where each image can be fetched
 * from or found on disk. requestImages reads login values from shared preferences, signs the
 * endpoint URL with a DPoP proof, and enqueues the call to ImageListCallback. parseImageList turns
 * the JSON reply into list items; every item is stamped with the result of the license check,
 * which reads a local SQLite database. getImageUrl depends on the id markers that parseImageList
 * gives to short images. Only one list call is kept in pendingCall, and each new request cancels
 * the previous one.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.GreetingsImagesListView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import articulate.mitra.message.model.UserProfile;
import retrofit2.Call;

public final class GreetingImageLoader {
    public final Context context;
    public final CommonHelper databaseHelper = new CommonHelper();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Opened in the constructor and reopened by openDatabase when it is null or closed. It stays
     * null if opening fails.
     */
    public SQLiteDatabase database;
    public Call pendingCall;
    public volatile boolean loading;
    /** Set when the editor closes: no new list request is started. */
    public volatile boolean closed;

    public GreetingImageLoader(Context context) {
        // Only the application context is kept, so the loader does not hold a reference to the
        // activity that created it.
        this.context = context.getApplicationContext();
        try {
            database = CommonHelper.openDatabaseQuietly(database);
        } catch (Exception ignored) {
            database = null;
        }
    }

    public final void requestImages(EditorUiHelper ui) {
        Context context = this.context;
        try {
            // Only the newest list request is kept active. A refresh cancels the call that is
            // still pending.
            if (pendingCall != null) {
                pendingCall.cancel();
            }

            SharedPreferences preferences = context.getSharedPreferences(
                    Constant.shared_pref,
                    Context.MODE_PRIVATE
            );
            String clientId = preferences.getString(Constant.url_id2, null);
            String accessToken = preferences.getString(Constant.access_token, null);
            String userId = preferences.getString(Constant.url, null);
            String orgId = preferences.getString(Constant.url_controller_1, null);
            // All four preference values must be non-empty. If any is missing, a message is shown
            // and no request is sent.
            if (TextUtils.isEmpty(clientId)
                    || TextUtils.isEmpty(accessToken)
                    || TextUtils.isEmpty(userId)
                    || TextUtils.isEmpty(orgId)) {
                ui.showTextOnUiThread("Unable to load images. Login information is unavailable.");
                return;
            }

            String baseUrl = f3.PostCardServer.baseUrl(context);
            String url = baseUrl + "GetImgRandomPostCard";
            // The proof is created for the full endpoint URL, so it matches the request that is
            // sent.
            String proof = AttestationUtils.createDpopProof(url, null);
            MitraApi api = RetrofitProvider.createRetrofit(context, baseUrl).create(MitraApi.class);

            // String.valueOf turns a null result into "null", which selects the unfiltered
            // endpoint. A value of three characters or fewer, such as "[]", also counts as having
            // no language filter.
            String languageNames = String.valueOf(CommonHelper.getLanguageNames(context));
            if (languageNames.contains("null") || languageNames.length() <= 3) {
                pendingCall = api.fetchRandomPostCard("Bearer " + accessToken, proof);
            } else {
                pendingCall = api.fetchRandomPostCardByLanguage(
                        "Bearer " + accessToken,
                        proof,
                        languageNames
                );
            }
            // The reply is handled asynchronously by ImageListCallback, which reports to the same
            // ui helper.
            pendingCall.enqueue(new ImageListCallback(this, ui));
        } catch (Exception ignored) {
            // Any exception while building or enqueuing the request ends here, including a failure
            // to create the proof or the Retrofit service.
            ui.showTextOnUiThread("Unable to start the image request.");
        }
    }

    /**
     * Returns an empty list unless status is "true" and message is "success", both compared
     * case-insensitively, and data holds a non-empty JSON array. Records are skipped when they are
     * not objects, when ImgStatus is false, or when type is "Video". Each remaining record can add
     * up to two items: the full image and its short image. For example, record 2 with no ImgId and
     * ShortImg "/x/a.jpg" adds an item with id "short_2" and url "a.jpg".
     */
    public static ArrayList<GreetingsImagesListView> parseImageList(
            GreetingImageLoader owner,
            String jsonString
    ) throws JSONException {
        ArrayList<GreetingsImagesListView> images = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject rootJSONObject = new JSONObject(jsonString);
            if (!"true".equalsIgnoreCase(rootJSONObject.optString("status"))
                    || !"success".equalsIgnoreCase(rootJSONObject.optString("message"))) {
                return images;
            }
            String dataString = rootJSONObject.optString("data", "");
            if (TextUtils.isEmpty(dataString) || "null".equalsIgnoreCase(dataString)) {
                return images;
            }
            JSONArray dataJSONArray = new JSONArray(dataString);
            // The license is checked once for each parse, and the same flag is given to every item
            // in the list.
            boolean month = owner.hasValidLicense();
            for (int i = 0; i < dataJSONArray.length(); i++) {
                JSONObject obj = dataJSONArray.optJSONObject(i);
                if (obj == null) continue;
                boolean imgStatus = obj.optBoolean("ImgStatus", false);
                if (!imgStatus) continue;
                String type = obj.optString("type", "");
                if ("Video".equalsIgnoreCase(type)) continue;
                String imgId = cleanString(obj.optString("ImgId", ""));
                String imgUrl = cleanString(obj.optString("ImgUrl", ""));
                String shortImg = cleanString(obj.optString("ShortImg", ""));

                // cleanString turns values such as "0" or "null" into "", so those records add no
                // full-image item.
                if (!imgUrl.isEmpty()) {
                    images.add(buildImage(obj, type, imgId, imgUrl, month));
                }

                if (!shortImg.isEmpty()) {
                    // The id must keep the markers getImageUrl checks for (a "_short" suffix or
                    // a "short_" prefix). Without them, the short image is looked up in the
                    // full-image folder.
                    String shortId = imgId.isEmpty() ? "short_" + i : imgId + "_short";
                    images.add(buildImage(obj, type, shortId, fileNameFrom(shortImg), month));
                }
            }
        }

        return images;
    }

    /**
     * Copies the record's display fields as strings, using "" for any missing key. The language
     * code is converted to its display name through CommonHelper.getLanguageName. The id and url
     * are passed in, so full and short entries from one record differ only in those two fields.
     */
    public static GreetingsImagesListView buildImage(
            JSONObject obj,
            String type,
            String imgId,
            String imgUrl,
            boolean month
    ) {
        return new GreetingsImagesListView(
                obj.optString("Name", ""),
                type,
                obj.optString("TotalRecords", ""),
                obj.optString("CurrentPage", ""),
                obj.optString("PageSize", ""),
                imgId,
                obj.optString("CId", ""),
                obj.optString("ImgName", ""),
                imgUrl,
                CommonHelper.getLanguageName(obj.optString("Language", "")),
                obj.optString("startdate", ""),
                obj.optString("enddate", ""),
                obj.optString("ImgType", ""),
                obj.optString("ImgDescription", ""),
                obj.optString("planimg", ""),
                obj.optString("position_x", ""),
                obj.optString("position_y", ""),
                obj.optString("img_position_x", ""),
                obj.optString("img_position_y", ""),
                obj.optString("img_height", ""),
                obj.optString("img_width", ""),
                obj.optString("FrameNo", ""),
                true,
                month);
    }

    public static String fileNameFrom(String value) {
        String clean = cleanString(value);
        if (clean.isEmpty()) {
            return "";
        }
        try {
            String last = Uri.parse(clean).getLastPathSegment();
            if (!TextUtils.isEmpty(last)) {
                return last;
            }
        } catch (Exception ignored) {
            // Fall back to plain string handling below.
        }
        while (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        int slashIndex = clean.lastIndexOf('/');
        return slashIndex >= 0 ? clean.substring(slashIndex + 1) : clean;
    }

    /**
     * Returns true if at least one of the eight profile fields is non-empty. The details argument
     * must not be null.
     */
    public static boolean hasDetails(UserProfile details) {
        return !TextUtils.isEmpty(details.getName())
                || !TextUtils.isEmpty(details.getDesignation())
                || !TextUtils.isEmpty(details.mobile)
                || !TextUtils.isEmpty(details.whatsapp)
                || !TextUtils.isEmpty(details.getEmail())
                || !TextUtils.isEmpty(details.website)
                || !TextUtils.isEmpty(details.getAddress())
                || !TextUtils.isEmpty(details.profilePhotoPath);
    }

    /**
     * Both a SQL NULL and a null string come back as "", so callers never receive null.
     */
    public static String readString(Cursor cursor, int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return "";
        }
        String value = cursor.getString(columnIndex);
        return value != null ? value : "";
    }

    /**
     * Absolute http and https URLs are returned unchanged. Relative paths have their leading
     * slashes removed and are joined to the server link and a folder chosen from the id. For
     * example, id "12_short" with url "/a.jpg" gives the link followed by "ShortImages/a.jpg",
     * while id "12" gives "images/a.jpg".
     */
    public final String getImageUrl(GreetingsImagesListView view) {
        if (view == null || TextUtils.isEmpty(view.getImgUrl())) {
            return "";
        }
        String imgUrl = cleanString(view.getImgUrl());
        if (imgUrl.isEmpty()) {
            return "";
        }
        if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
            return imgUrl;
        }
        while (imgUrl.startsWith("/")) {
            imgUrl = imgUrl.substring(1);
        }
        String imgId = cleanString(view.getImgId());
        // Short images are served from their own folder.
        String folder = !imgId.endsWith("_short") && !imgId.startsWith("short_") ? "images/" : "ShortImages/";
        return CommonHelper.getLink(context) + folder + imgUrl;
    }

    /**
     * Looks for a local copy in the images folder in two steps. It first tries the trimmed url as
     * a relative path, then only its last path segment. A candidate counts only if it is a regular
     * file with non-zero length. The method returns null when neither step finds one.
     */
    public final File findLocalFile(GreetingsImagesListView view) {
        Context context = this.context;
        if (view != null && !TextUtils.isEmpty(view.getImgUrl())) {
            // Only trimmed here, not passed through cleanString, so a value such as "null" is
            // still tried as a file name.
            String imgUrl = view.getImgUrl().trim();
            try {
                File file = new File(CommonHelper.getImagesDir(context), imgUrl);
                if (file.exists() && file.isFile() && file.length() > 0L) {
                    return file;
                }
            } catch (Exception ignored) {
                // Try the file name taken from the URL next.
            }
            try {
                String lastPathSegment = Uri.parse(imgUrl).getLastPathSegment();
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    File file = new File(CommonHelper.getImagesDir(context), lastPathSegment);
                    if (file.exists() && file.isFile() && file.length() > 0L) {
                        return file;
                    }
                }
            } catch (Exception ignored) {
                // No local copy available.
            }
        }
        return null;
    }

    /**
     * Returns true if the database cannot be opened or if the query throws. Otherwise a non-zero
     * LICENSETYPE is enough; with type 0 the license counts as valid only with more than 15 days
     * left. For example, type 0 with 10 days remaining gives false.
     */
    public final boolean hasValidLicense() {
        try {
            openDatabase();
            if (database == null) {
                return true;
            }
            long licenseType = CommonHelper.queryLong(database, "Select LICENSETYPE from LICENSE");
            return licenseType != 0 || CommonHelper.getRemainingLicenseDays(database) > 15;
        } catch (Exception ignored) {
            return true;
        }
    }

    public final void openDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = CommonHelper.openDatabaseQuietly(database);
            } catch (Exception ignored) {
                database = null;
            }
        }
    }

    /**
     * A "0", a "null" in any case, or a null result all come back as "", as does any exception.
     * The query uses the current database field without reopening it first.
     */
    public final String queryString(String key) {
        try {
            String value = CommonHelper.queryString(database, key);
            return "0".equals(value) || "null".equalsIgnoreCase(value) || value == null ? "" : value;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Trims the value and treats null, blank, "null", "undefined", "n/a" and "na" (in any case),
     * and exactly "0" as empty. For example, " NA " gives "". This means an id of "0" counts as
     * absent.
     */
    public static String cleanString(String value) {
        String result = value == null ? "" : value.trim();
        if (result.isEmpty()
                || "null".equalsIgnoreCase(result)
                || "undefined".equalsIgnoreCase(result)
                || "n/a".equalsIgnoreCase(result)
                || "na".equalsIgnoreCase(result)
                || "0".equals(result)) {
            return "";
        }
        return result;
    }
}
