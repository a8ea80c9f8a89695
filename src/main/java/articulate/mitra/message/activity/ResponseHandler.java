/*
 * Routes the Retrofit results of several screens through one callback, where the kind number picks
 * both the branch and how the two Object fields are cast. With the first constructor, the calling
 * activity goes into helper and a kind-specific value goes into target: a URL prefix, a picked
 * image Uri, or a string tested for emptiness. Kinds 0, 2 and 5 parse a status/message/data JSON
 * envelope into model lists and attach new adapters, kinds 3 and 4 append the uploaded image when
 * a success flag is set, and kind 1 runs the licence check. The second constructor sets kind 6,
 * which falls to the default branch: it stores the access token and expiry in shared preferences,
 * then reports to a ResultListener. Kinds 0, 2, 3, 4 and 5 dismiss their screen's progress dialog
 * on every path, in both onResponse and onFailure.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import okhttp3.ResponseBody;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.adapter.BannerServiceAdapter;
import app.adapter.LibraryAdapter;
import app.adapter.MultiViewAdapter;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Buisness_Banner;
import articulate.mitra.message.activity.Zalderia.Business_Gallery_portfolio;
import articulate.mitra.message.activity.Zalderia.OnlineImageupload;
import articulate.mitra.message.helper.CryptoSecurity;
import articulate.mitra.message.helper.ResultListener;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Business_category_model;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.MessageLibrary_model;
import articulate.mitra.message.model.UploadFirebaseImageListItem;
import app.ui3.MainListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback whose kind picks the screen; target and helper change type with the kind.
 * The library roles R8 merged into it (a holder for view info and child records, an int slot array
 * with pending moves, a bounds checker) are in ResponseHandlerLibraryRoles.
 */
public final class ResponseHandler implements Callback {

    /**
     * Kind-specific payload. Kinds 0, 2 and 5 cast it to a String prefixed onto returned URLs or
     * ids, kinds 3 and 4 cast it to the Uri that was uploaded, kind 1 casts it to a String whose
     * emptiness decides re-login, and the default branch casts it to a Context for shared
     * preferences.
     */
    public Object target;
    /**
     * Object the results are delivered to. For kinds 0 to 5 it is the screen activity cast per
     * kind; for every other kind it must be a ResultListener, because the default branches of both
     * callbacks cast it that way.
     */
    public Object helper;
    /**
     * Selects the branch in onFailure and onResponse. Values outside 0 to 5 all take the default
     * token branch, so they only work when built with the second constructor.
     */
    public final int kind;

    /**
     * The activity is stored in helper and the Comparable argument in target, which is the
     * arrangement the kind 0 to 5 branches cast back from. The order of the arguments is therefore
     * not the order of the fields.
     */
    public ResponseHandler(AppCompatActivity activity, Comparable helper, int kind) {
        this.kind = kind;
        this.helper = activity;
        this.target = helper;
    }

    /**
     * Always builds the token-refresh variant: kind 6 reaches the default branches, target must be
     * a Context for preference access, and helper receives onSuccess or onError.
     */
    public ResponseHandler(AppCompatActivity activity, articulate.mitra.message.helper.ResultListener listener) {
        this.kind = 6;
        this.target = activity;
        this.helper = listener;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Network-level failures only hide the screen's progress dialog for kinds 0 to 5, with no
        // retry or message. The token variant instead reports error code 14 with the throwable's
        // message, which may read "null" when the message is absent.
        switch (kind) {
            case 0:
                Business_category activity = (Business_category) helper;
                activity.progressDialog.dismiss();
                break;
            case 1:
                Home_new homeNew = (Home_new) helper;
                homeNew.progressDialog.dismiss();
                break;
            case 2:
                MessageLibrary msg = (MessageLibrary) helper;
                msg.progressDialog.dismiss();
                break;
            case 3:
                Buisness_Banner banner = (Buisness_Banner) helper;
                banner.progressDialog.dismiss();
                break;
            case 4:
                Business_Gallery_portfolio portfolio = (Business_Gallery_portfolio) helper;
                portfolio.progressDialog.dismiss();
                break;
            case 5:
                articulate.mitra.message.activity.Zalderia.OnlineImageupload upload = (articulate.mitra.message.activity.Zalderia.OnlineImageupload) helper;
                upload.pDialog.dismiss();
                Log.e("onFailure!!!", "" + throwable.getMessage());
                break;
            default:

                articulate.mitra.message.helper.ResultListener resultListener = (articulate.mitra.message.helper.ResultListener) helper;
                resultListener.onError(14, "" + throwable.getMessage());
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {

        // Error codes passed to the listener in the default branch keep these meanings: 15 for any
        // exception, 16 for a non-2xx reply, and 17 for a well-formed reply without true/success.
        // Together with 14 from onFailure, each failure path can be told apart.
        switch (kind) {
            case 0:
                Business_category activity = (Business_category) helper;
                String urls = (String) target;
                try {
                    if (response.isSuccessful()) {
                        // Reading the body consumes it, so it is read once and parsed from the
                        // string. A missing key in any later getString or getBoolean throws, and
                        // the catch below still dismisses the dialog.
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {

                            String dataF = responseObj.getString("data");

                            // A JSON null under "data" comes back from getString as the text
                            // "null". This check skips building the grid, leaving it hidden, but
                            // still falls through to the dismiss.
                            if (!dataF.equals("null")) {
                                JSONArray jsonArray = new JSONArray(dataF);

                                // Each element becomes a new model, also kept in
                                // activity.category, with the URL prefix from target joined to
                                // CategoryUrl. Entries are appended to the existing categories
                                // list, which is not cleared here.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject dataObj = new JSONObject(jsonArray.get(i).toString());

                                    activity.category = new Business_category_model();
                                    activity.category.setCategoryId(dataObj.getString("CId"));
                                    activity.category.setCategory(dataObj.getString("Category"));
                                    activity.category.setUrls(urls + dataObj.getString("CategoryUrl"));
                                    activity.category.setStatus(dataObj.getBoolean("status"));

                                    activity.categories.add(activity.category);
                                }
                                // The adapter is rebuilt after the loop so the grid shows the
                                // whole list at once. It is made visible only when data was
                                // present.
                                activity.categoryAdapter = new MultiViewAdapter(1, activity.activity, activity.categories);
                                activity.categoryGrid.setAdapter(activity.categoryAdapter);
                                activity.categoryGrid.setVisibility(View.VISIBLE);
                            }

                            activity.progressDialog.dismiss();

                        } else {
                            activity.progressDialog.dismiss();
                        }
                    } else {
                        activity.progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    activity.progressDialog.dismiss();
                }

                break;
            case 1:

                // Licence results depend on the Home_new activity state and its database, so they
                // are handled in a separate method.
                handleLicenseResponse(response);

                break;
            case 2:
                MessageLibrary library = (MessageLibrary) helper;
                // The language URL prefix from target is joined to both STId and cdate before they
                // are stored on the model.
                String langUrl = (String) target;
                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {

                            String dataF = responseObj.getString("data");

                            if (!dataF.equals("null")) {

                                // Distinct titles for the language spinner. Index 0 is always the
                                // "All Languages" entry, which the filter listener receives
                                // together with this list.
                                ArrayList<String> filterList = new ArrayList<>();

                                filterList.add("All Languages");

                                JSONArray jsonArray = new JSONArray(dataF);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject dataObj = new JSONObject(jsonArray.get(i).toString());

                                    library.libraryModel = new MessageLibrary_model();
                                    library.libraryModel.setTitle(dataObj.getString("Title"));
                                    library.libraryModel.setSms(dataObj.getString("sms"));
                                    library.libraryModel.setDetails(dataObj.getString("detail"));
                                    library.libraryModel.setStatus(dataObj.getBoolean("status"));
                                    library.libraryModel.setmID(langUrl + dataObj.getString("STId"));
                                    library.libraryModel.setCdate(langUrl + dataObj.getString("cdate"));

                                    // Every record goes into both the full list and the filtered
                                    // list, so the two start identical before any spinner
                                    // selection.
                                    library.itemList.add(library.libraryModel);
                                    library.filteredList.add(library.libraryModel);

                                    // A title is added only if no existing entry contains it as a
                                    // substring. For example, with "Hindi Songs" already listed, a
                                    // later trimmed title "Hindi" counts as present and is
                                    // skipped, while "Songs Hindi" would still be added.
                                    boolean isContain = false;
                                    for (int j = 0; j < filterList.size(); j++) {
                                        if (filterList.get(j).contains(library.libraryModel.getTitle().trim()))
                                            isContain = true;
                                    }

                                    if (!isContain)
                                        filterList.add(library.libraryModel.getTitle().trim());
                                }

                                library.presenter = new LibraryAdapter(library.activity, library.itemList, library);
                                library.recyclerView.setAdapter(library.presenter);
                                library.recyclerView.setVisibility(View.VISIBLE);

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(library.activity, android.R.layout.simple_spinner_item, filterList);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// Drop down layout style

                                library.languageSpinner.setAdapter(adapter);
                                // Selecting index 0 starts the screen on "All Languages" before
                                // the selection listener is attached.
                                library.languageSpinner.setSelection(0);

                                library.languageSpinner.setOnItemSelectedListener(new FilterSelectionListener(this, filterList));
                            }

                        }
                    }
                } catch (Exception ex) {
                }
                // Runs after the try on every path, whether successful, rejected, unsuccessful or
                // throwing, so the dialog never stays up for this kind.
                library.progressDialog.dismiss();
                break;
            case 3:
                Buisness_Banner banner = (Buisness_Banner) helper;
                Uri logoPath = (Uri) target;

                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        // Success is either "Success" equal to "true" or "Status" equal to "200".
                        // If the "Success" key is missing, getString throws before the "Status"
                        // test is reached, and nothing is added.
                        if (responseObj.getString("Success").equals("true") || responseObj.getString("Status").equals("200")) {
                            Business_Banner_model model = new Business_Banner_model();

                            // The uploaded Uri's string serves as both the display path and the id
                            // of the new banner entry.
                            model.setImgPath(logoPath.toString());
                            model.setImgId(logoPath.toString());

                            banner.items.add(model);
                            // A new adapter is built over the grown list on each successful upload
                            // rather than notifying the existing one.
                            banner.adapter = new BannerServiceAdapter(0, banner, banner.items);
                            banner.recyclerView.setAdapter(banner.adapter);

                            Toast.makeText(banner, "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {

                }
                banner.progressDialog.dismiss();

                break;
            case 4:
                Business_Gallery_portfolio portfolio = (Business_Gallery_portfolio) helper;
                Uri imgPath = (Uri) target;

                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        if (responseObj.getString("Success").equals("true") || responseObj.getString("Status").equals("200")) {
                            Business_Banner_model model = new Business_Banner_model();

                            model.setImgPath(imgPath.toString());
                            model.setImgId(imgPath.toString());

                            // Appends the uploaded image to the portfolio list and rebinds the
                            // grid with a new multi-view adapter of type 0.
                            portfolio.images.add(model);
                            portfolio.adapter = new MultiViewAdapter(0, portfolio, portfolio.images);
                            portfolio.gridView.setAdapter(portfolio.adapter);

                            portfolio.progressDialog.dismiss();

                            Toast.makeText(portfolio, "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {

                }
                // Dismisses again after the try, which covers the failure and exception paths
                // where the earlier dismiss did not run.
                portfolio.progressDialog.dismiss();

                break;
            case 5:
                articulate.mitra.message.activity.Zalderia.OnlineImageupload online = (articulate.mitra.message.activity.Zalderia.OnlineImageupload) helper;
                String url = (String) target;

                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {

                            String dataF = responseObj.getString("data");

                            if (!dataF.equals("null")) {
                                JSONArray jsonArray = new JSONArray(dataF);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject dataObj = new JSONObject(jsonArray.get(i).toString());

                                    // Each record fills online.selectedItem: category and type
                                    // come from the screen's own fields, while CategoryId,
                                    // languageid and WallpaperId come from the record. The image
                                    // URL is the prefix in target followed by "Url".
                                    online.selectedItem = new UploadFirebaseImageListItem();
                                    online.selectedItem.setmCategory(online.category);
                                    online.selectedItem.setmDescription(dataObj.getString("CategoryId"));

                                    online.selectedItem.setExtra1(dataObj.getString("languageid"));//language
                                    online.selectedItem.setExtra2(online.type);

                                    online.selectedItem.setmName(dataObj.getString("WallpaperId"));
                                    online.selectedItem.setmImageUrl(url + dataObj.getString("Url"));

                                    online.imageslist.add(online.selectedItem);
                                }

                                online.adapter = new MainListAdapter(online.activity, online.imageslist, online);
                                online.rv_allcontacts.setAdapter(online.adapter);
                                online.rv_allcontacts.setVisibility(View.VISIBLE);

                                // Runs only when data was present, after the adapter is attached,
                                // with index 0.
                                online.loadImage(0);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                online.pDialog.dismiss();

                break;

            default:
                try {
                    if (response.isSuccessful()) {
                        // Stands in when the body is null. It is not valid JSON, so parsing throws
                        // and the catch reports error 15.
                        String body = "Empty response";
                        if (response.body() != null) {
                            ResponseBody responseBody = (ResponseBody) response.body();
                            body = responseBody.string();
                        }
                        JSONObject responseObj = new JSONObject(body);

                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {
                            String data = responseObj.getString("data");
                            // The "data" field must itself be a JSON object holding access_token
                            // and ExpiredDate.
                            JSONObject jObject = new JSONObject(data);

                            //retrieve value from session
                            String urlId = ((Context) target).getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.url_id, null);
                            // The url id read from preferences may be null when never stored. It
                            // is passed as given to CryptoSecurity.decrypt together with the
                            // returned access_token.
                            String token = CryptoSecurity.decrypt(jObject.getString("access_token"), urlId);
                            String expiredDate = jObject.getString("ExpiredDate");

                            // Token and expiry are written before onSuccess is called, so the
                            // listener sees the token as its argument. apply writes
                            // asynchronously, so a read right after may depend on the in-memory
                            // editor state.
                            SharedPreferences.Editor editor = ((Context) target).getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                            editor.putString(Constant.access_token, token);
                            editor.putString(Constant.expired, expiredDate);
                            editor.apply();

                            ((ResultListener) helper).onSuccess(token);
                        } else {
                            ((ResultListener) helper).onError(17, "" + body);
                        }
                    } else {
                        // Uses the error body text when there is one, otherwise this fixed text,
                        // and reports it as code 16.
                        String body = "token failed";
                        if (response.errorBody() != null) {
                            body = response.errorBody().string();
                        }
                        ((ResultListener) helper).onError(16, "" + body);
                    }
                } catch (Exception ex) {
                    ((ResultListener) helper).onError(15, "" + ex.getMessage());
                }
                break;
        }

    }

    /**
     * Handles the kind 1 licence reply for Home_new. A "Login to User" body or an "authorization
     * verification failed" error sends the user to LogIn_n when target is an empty string, or
     * calls registerMobile otherwise. A true/success reply stores data3 and the last-seen value,
     * compares the LICENSE dates and may show an expiry dialog. The outer catch silently ignores
     * anything thrown, including on the error path.
     */
    private void handleLicenseResponse(Response response) {
        Object obj = target;
        Home_new activity = (Home_new) helper;

        try {
            if (response.isSuccessful()) {
                try {

                    String data = ((ResponseBody) response.body()).string();
                    // This text is checked on the raw body before JSON parsing, because such a
                    // reply is not expected to be the usual envelope.
                    if (data.contains("Login to User")) {

                        if (((String) obj).isEmpty()) {
                            Toast.makeText(activity.activity, "Kindly Relogin again...", Toast.LENGTH_SHORT).show();
                            activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                            activity.finish();
                        } else {
                            activity.registerMobile();
                        }

                        // Returning here skips parsing and leaves the progress dialog as it is.
                        return;
                    }

                    JSONObject json = new JSONObject(data);

                    String status = json.getString("status");
                    String messages = json.getString("message");

                    if (status.equals("true") && messages.equals("success")) {
                        try {
                            // data3 is optional. It is stored as checkdate_1 only when non-empty,
                            // and its own try keeps any failure here from stopping the licence
                            // handling below.
                            String sDate = json.optString("data3", "");
                            SharedPreferences.Editor editor = activity.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                            if (sDate != null && !sDate.isEmpty())
                                editor.putString(Constant.checkdate_1, sDate);
                            editor.apply();
                        } catch (Exception e) {
                        }

                        String datas = json.getString("data");

                        // The text "null" from a JSON null leaves the stored licence untouched and
                        // shows nothing further.
                        if (!datas.equals("null")) {
                            activity.lastValue = datas;

                            //store the data

                            if (activity.database != null) {

                                //update value in database
                                activity.database.execSQL("Update LICENSE set LASTSEEN=?", new Object[]{activity.lastValue});

                                if (activity.lastValue != null) {
                                    if (activity.progressDialog.isShowing())
                                        activity.progressDialog.dismiss();

                                    // Both values are read back from the table, so the LASTSEEN
                                    // just written is the one compared.
                                    String expireOn = activity.dbhelper.queryString(activity.database, "Select EXPIREON from LICENSE");
                                    String lastSeen = activity.dbhelper.queryString(activity.database, "Select LASTSEEN from LICENSE");

                                    // EXPIREON is taken as yyyy-MM-dd and rearranged into
                                    // dd-MM-yyyy to match LASTSEEN and the formatter below. A
                                    // value shorter than 10 characters throws, and the outer catch
                                    // then dismisses the dialog.
                                    expireOn = expireOn.substring(8, 10) + "-" + expireOn.substring(5, 7) + "-" + expireOn.substring(0, 4);

                                    // Held in a one-element array so the same value can be passed
                                    // to HomeExitDialogListener.
                                    final long[] diff = {0};

                                    try {

                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                        Date d1 = null;
                                        Date d2 = null;

                                        d1 = sdf.parse(lastSeen);
                                        d2 = sdf.parse(expireOn);
                                        // whole days until expiry
                                        diff[0] = (d2.getTime() - d1.getTime()) / 86400000L;
                                        if (diff[0] < 0)
                                            diff[0] = 0;

                                    } catch (Exception e) {
                                    }
                                    // Licence type 0 is the demo case and always shows a dialog.
                                    // Any other type shows one only when fewer than 7 days remain,
                                    // so with 9 days left nothing is shown.
                                    long liceType = activity.dbhelper.queryLong(activity.database, "Select LICENSETYPE from LICENSE");

                                    if (liceType == 0) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity, R.style.CustomAlertDialog);
                                        builder.setTitle("Information");
                                        if (diff[0] == 0) {
                                            builder.setMessage("Your Demo has been expired on " + expireOn);
                                        } else {
                                            builder.setMessage("Your Demo will be expire shortly " + expireOn);
                                        }
                                        builder.setCancelable(false);
                                        // The last argument of both listeners distinguishes the
                                        // demo dialog (0) from the licence dialog (1).
                                        builder.setPositiveButton("Purchase Now", new HomeCheckoutClickListener(this, 0));

                                        builder.setNegativeButton("Cancel", new HomeExitDialogListener(this, diff, 0));
                                        builder.show();

                                    } else if (diff[0] < 7) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity, R.style.CustomAlertDialog);
                                        builder.setTitle("Information");
                                        if (diff[0] == 0) {
                                            builder.setMessage("Your License has been expired on " + expireOn);
                                        } else {
                                            builder.setMessage("Your License will be expire on " + expireOn);
                                        }
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Purchase Now", new HomeCheckoutClickListener(this, 1));

                                        builder.setNegativeButton("Cancel", new HomeExitDialogListener(this, diff, 1));
                                        builder.show();
                                    }
                                    // Called after any dialog is shown and also when none is, so
                                    // the next check is requested either way.
                                    Home_new.requestLicenseCheck(activity);
                                }
                            } else {
                                // Without an open database the licence cannot be recorded, so the
                                // user is sent back to LogIn_n and this screen is finished.
                                Toast.makeText(activity.activity, "Something Went wrong!!!", Toast.LENGTH_SHORT).show();
                                activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                                activity.finish();
                            }

                        }

                    }
                } catch (Exception e) {

                    // Any failure while parsing or handling the success body hides the dialog.
                    // Re-login is forced only when there is no database; otherwise the screen
                    // stays as it is.
                    activity.progressDialog.dismiss();

                    if (activity.database == null) {
                        Toast.makeText(activity.activity, "Something Went wrong!!!", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                        activity.finish();
                    }

                }
            }

            // error case
            else {
                // On a non-2xx reply the error body decides the outcome: an authorization failure
                // follows the same re-login or registerMobile choice as above, and anything else
                // only dismisses the dialog through CommonHelper.
                String data = response.errorBody().string();
                data = "" + data;
                if (data.contains("authorization verification failed")) {
                    if (((String) obj).isEmpty()) {
                        Toast.makeText(activity.activity, "Kindly Relogin again...", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                        activity.finish();
                    } else {
                        activity.registerMobile();
                    }

                    return;
                }

                articulate.mitra.message.helper.CommonHelper.dismissDialog(activity.progressDialog);
            }
        } catch (Exception e) {
        }
    }
}
