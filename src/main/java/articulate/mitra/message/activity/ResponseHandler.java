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
import anim.ItemInfo;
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
import recycler.BaseViewHolder;
import recycler.InfoRecord;
import recycler.LayoutManager;
import recycler.LayoutManagerHost;
import recycler.PendingMove;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object plays several roles, chosen by the constructor: a Retrofit callback whose kind picks
 * the screen, a holder for view info and child records, an int slot array with pending moves, or a
 * bounds checker. target and helper change type with that role, so each method works only on an
 * instance built by the matching constructor.
 */
public final class ResponseHandler implements Callback {

    public Object target;
    public Object helper;
    public final int kind;

    /**
     * The activity goes into helper and the second argument into target. onResponse and onFailure
     * read them back that way, as a String or a Uri depending on kind.
     */
    public ResponseHandler(AppCompatActivity activity, Comparable helper, int kind) {
        this.kind = kind;
        this.helper = activity;
        this.target = helper;
    }

    /**
     * With kind 1 both fields stay null, and target becomes an int array on the first
     * ensureCapacity. Any other kind puts a new view info map in target and a new child list in
     * helper.
     */
    public ResponseHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                target = new collection.ViewInfoMap();
                helper = new collection.ChildList();
                break;
        }
    }

    /**
     * The BoundsFlags in helper is created here and reused by every bounds check on this instance.
     */
    public ResponseHandler(ApiCallback bridge) {
        this.kind = 2;
        this.target = bridge;
        helper = new bounds.BoundsFlags();
        ((bounds.BoundsFlags) helper).flags = 0;
    }

    public ResponseHandler(AppCompatActivity activity, articulate.mitra.message.helper.ResultListener listener) {
        this.kind = 6;
        this.target = activity;
        this.helper = listener;
    }

    /**
     * Every screen kind only dismisses its progress dialog and shows nothing. The default kind
     * forwards the failure to the ResultListener as code 14.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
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
                Log.e("onFailure!!!", throwable.getMessage());
                break;
            default:

                articulate.mitra.message.helper.ResultListener resultListener = (articulate.mitra.message.helper.ResultListener) helper;
                resultListener.onError(14, "" + throwable.getMessage());
                break;
        }
    }

    /**
     * Each screen branch needs a successful HTTP code plus status "true" and message "success".
     * Any other outcome, including a parse exception, only dismisses the dialog. The default
     * branch reports instead: 15 for an exception, 16 for an HTTP error, 17 for a refused status.
     */
    @Override
    public void onResponse(Call call, Response response) {

        switch (kind) {
            case 0:
                Business_category activity = (Business_category) helper;
                String urls = (String) target;
                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {

                            String dataF = responseObj.getString("data");

                            // getString turns a JSON null into the text "null". That case builds
                            // no adapter, but the dialog is still dismissed.
                            if (!dataF.equals("null")) {
                                JSONArray jsonArray = new JSONArray(dataF);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject dataObj = new JSONObject(jsonArray.get(i).toString());

                                    activity.category = new Business_category_model();
                                    activity.category.setCategoryId(dataObj.getString("CId"));
                                    activity.category.setCategory(dataObj.getString("Category"));
                                    // target supplies the base that each CategoryUrl is appended
                                    // to.
                                    activity.category.setUrls(urls + dataObj.getString("CategoryUrl"));
                                    activity.category.setStatus(dataObj.getBoolean("status"));

                                    // Entries are appended and the categories list is not cleared
                                    // here, so a second response adds to the first.
                                    activity.categories.add(activity.category);
                                }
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

                handleLicenseResponse(response);

                break;
            case 2:
                MessageLibrary library = (MessageLibrary) helper;
                String langUrl = (String) target;
                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        String status = responseObj.getString("status");
                        String message = responseObj.getString("message");
                        if (status.equals("true") && message.equals("success")) {

                            String dataF = responseObj.getString("data");

                            if (!dataF.equals("null")) {

                                ArrayList<String> filterList = new ArrayList<>();

                                // Index 0 is the catch-all entry that setSelection(0) picks at the
                                // end.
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

                                    library.itemList.add(library.libraryModel);
                                    // Both lists receive the same model instance.
                                    library.filteredList.add(library.libraryModel);

                                    boolean isContain = false;
                                    for (int j = 0; j < filterList.size(); j++) {
                                        // contains is a substring test. A title that appears
                                        // inside any earlier entry, including inside "All
                                        // Languages", is not added as its own option.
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
                                library.languageSpinner.setSelection(0);

                                library.languageSpinner.setOnItemSelectedListener(new FilterSelectionListener(this, filterList));
                            }

                        }
                    }
                } catch (Exception ex) {
                }
                // This sits after the try, so the dialog closes on success, refusal and exception
                // alike.
                library.progressDialog.dismiss();
                break;
            case 3:
                Buisness_Banner banner = (Buisness_Banner) helper;
                Uri logoPath = (Uri) target;

                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObj = new JSONObject(((ResponseBody) response.body()).string());
                        // getString throws when "Success" is absent. That jumps to the catch
                        // before "Status" is read, so such a body never shows the toast.
                        if (responseObj.getString("Success").equals("true") || responseObj.getString("Status").equals("200")) {
                            Business_Banner_model model = new Business_Banner_model();

                            // The saved entry uses the local Uri as both path and id; nothing from
                            // the response body is stored.
                            model.setImgPath(logoPath.toString());
                            model.setImgId(logoPath.toString());

                            banner.items.add(model);
                            // A new adapter is built over the whole list on every upload.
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

                            portfolio.images.add(model);
                            portfolio.adapter = new MultiViewAdapter(0, portfolio, portfolio.images);
                            portfolio.gridView.setAdapter(portfolio.adapter);

                            portfolio.progressDialog.dismiss();

                            Toast.makeText(portfolio, "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {

                }
                // Covers the paths that skip the dismiss inside the try; the success path
                // dismisses twice.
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

                                // The first image is loaded only after the adapter is attached,
                                // and not at all when data is "null".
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
                        // A missing body leaves this placeholder, which is not JSON. The parse
                        // below then throws and the listener gets code 15.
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
                            JSONObject jObject = new JSONObject(data);

                            //retrieve value from session
                            String urlId = ((Context) target).getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.url_id, null);
                            // The decryption key is the url_id stored in the same preferences, and
                            // it is null if never stored.
                            String token = CryptoSecurity.decrypt(jObject.getString("access_token"), urlId);
                            String expiredDate = jObject.getString("ExpiredDate");

                            // Token and expiry are written before onSuccess. apply updates the
                            // in-memory preferences at once, so code run from onSuccess reads the
                            // new token.
                            SharedPreferences.Editor editor = ((Context) target).getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                            editor.putString(Constant.access_token, token);
                            editor.putString(Constant.expired, expiredDate);
                            editor.apply();

                            ((ResultListener) helper).onSuccess(token);
                        } else {
                            ((ResultListener) helper).onError(17, "" + body);
                        }
                    } else {
                        // The error body text is passed on when present; otherwise this
                        // placeholder is sent.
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
     * Bit 1 marks the holder as present in pre-layout. The record is taken from the pool on first
     * use and kept in the map.
     */
    public void addToPreLayout(BaseViewHolder holder) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.flags |= 1;
    }

    /**
     * Pre info sets bit 4 and setPostInfo sets bit 8; popInfo keys on these same two values.
     */
    public void setPreInfo(BaseViewHolder holder, ItemInfo info) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.preInfo = info;
        infoRecord.flags |= 4;
    }

    public void setPostInfo(BaseViewHolder holder, ItemInfo info) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.postInfo = info;
        infoRecord.flags |= 8;
    }

    /**
     * Kind 0 empties the map and resets the child list in place. Other kinds keep the array but
     * set every slot to -1 and drop the pending list, leaving helper null.
     */
    public void clear2() {
        switch (kind) {
            case 0:
                ((collection.ViewInfoMap) target).clear();
                ((collection.ChildList) helper).reset();
                break;
            default:
                if (target != null)
                    Arrays.fill((int[]) target, -1);
                helper = null;
                break;
        }
    }

    /**
     * Unassigned slots hold -1, and existing values keep their indices. The first allocation is
     * max(position, 10) + 1, so position 3 gives 11 slots. Growth doubles the length until it
     * exceeds position, so 11 with position 30 becomes 22, then 44.
     */
    public void ensureCapacity(int position) {
        if (((int[]) target) == null) {
            target = new int[Math.max(position, 10) + 1];
            Arrays.fill((int[]) target, -1);
        } else if (position >= ((int[]) target).length) {
            int[] old = ((int[]) target);
            int mSize = ((int[]) target).length;
            while (mSize <= position) {
                mSize *= 2;
            }
            target = new int[mSize];
            System.arraycopy(old, 0, ((int[]) target), 0, old.length);
            Arrays.fill((int[]) target, old.length, ((int[]) target).length, -1);
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction; equal
     * indices return null at once. A child matching the preferred flags is returned immediately.
     * Otherwise the last acceptable match in walk order wins, and a zero flag skips that test.
     */
    public View findViewWithinBounds(int fromIndex, int toIndex, int preferredBoundsFlag, int acceptableBoundsFlag) {
        int start;
        View weakCandidate = null;

        // Host kind 0 uses the start bound and width minus start padding. Other kinds use the end
        // bound and height minus top padding.
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getStartBound();
                break;
            default:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getEndBound();
                break;
        }


        int end = 0;
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).width - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingStart();
                break;
            default:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).height - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingTop();
                break;
        }

        int next = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = null;
            switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
                case 0:
                    child = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getChildAt(i);
                    break;
                default:
                    child = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getChildAt(i);
                    break;
            }

            // helper is shared scratch state. All four bounds and the flags are rewritten before
            // each matches(), so nothing carries over between children or calls.
            int childStart = ((ApiCallback) ((LayoutManagerHost) target)).getOuterStart(child);
            int childEnd = ((ApiCallback) ((LayoutManagerHost) target)).getOuterEnd(child);
            ((bounds.BoundsFlags) helper).boundsStart = start;
            ((bounds.BoundsFlags) helper).boundsEnd = end;
            ((bounds.BoundsFlags) helper).viewStart = childStart;
            ((bounds.BoundsFlags) helper).viewEnd = childEnd;
            if (preferredBoundsFlag != 0) {
                ((bounds.BoundsFlags) helper).flags = preferredBoundsFlag;
                if (((bounds.BoundsFlags) helper).matches()) {
                    return child;
                }
            }
            if (acceptableBoundsFlag != 0) {
                ((bounds.BoundsFlags) helper).flags = acceptableBoundsFlag;
                if (((bounds.BoundsFlags) helper).matches()) {
                    weakCandidate = child;
                }
            }
        }
        return weakCandidate;
    }

    /**
     * Returns the exclusive end of the range reset to -1. It returns -1 when the array is absent
     * or removePos is past its end. The last pending move found at exactly removePos is discarded
     * before the search below.
     */
    public int clearFromPosition(int removePos) {

        int start = -1;
        if (((int[]) target) != null) {

            if (removePos >= ((int[]) target).length) {
                return -1;
            }
            if ((List) helper != null) {
                List mEP = (List) helper;

                PendingMove p = null;
                if (mEP != null) {
                    final int N = mEP.size();
                    for (int i = N - 1; i >= 0; i--) {
                        PendingMove item = (PendingMove) ((List) helper).get(i);
                        if (item.position == removePos) {
                            p = item;
                            break;
                        }
                    }
                }
                if (p != null) {
                    ((List) helper).remove(p);
                }

                // first pending item at or after the removed position
                for (int i = 0, size = ((List) helper).size(); i < size; i++) {
                    // "First" means first in list order. It is the nearest position only if the
                    // list is kept sorted by position.
                    PendingMove item = (PendingMove) ((List) helper).get(i);
                    if (item.position >= removePos) {
                        start = i;
                        break;
                    }
                }
                // The found move is consumed, and its position bounds the reset. For example, with
                // length 20, removePos 5 and a move at 9, slots 5..9 are cleared and 10 is
                // returned.
                if (start != -1) {
                    PendingMove item = (PendingMove) ((List) helper).get(start);
                    ((List) helper).remove(start);
                    start = item.position;
                }

            }
            // With no later pending move, everything from removePos to the end is reset and the
            // full length is returned.
            if (start == -1) {
                Arrays.fill((int[]) target, removePos, ((int[]) target).length, -1);
                return ((int[]) target).length;
            } else {
                // clear up to and including the next pending item's position
                final int endIndex = Math.min(start + 1, ((int[]) target).length);
                Arrays.fill((int[]) target, removePos, endIndex, -1);
                return endIndex;
            }
        }
        return -1;
    }

    /**
     * Uses the same bounds as findViewWithinBounds with one fixed flag set, overwriting whatever
     * flags the last call left in helper.
     */
    public boolean isViewInBounds(View view) {
        int start;

        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getStartBound();
                break;
            default:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getEndBound();
                break;
        }


        int end = 0;
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).width - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingStart();
                break;
            default:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).height - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingTop();
                break;
        }

        int childStart = ((ApiCallback) ((LayoutManagerHost) target)).getOuterStart(view);
        int childEnd = ((ApiCallback) ((LayoutManagerHost) target)).getOuterEnd(view);

        ((bounds.BoundsFlags) helper).boundsStart = start;
        ((bounds.BoundsFlags) helper).boundsEnd = end;
        ((bounds.BoundsFlags) helper).viewStart = childStart;
        ((bounds.BoundsFlags) helper).viewEnd = childEnd;

        // combined flags checked against the child and parent bounds
        ((bounds.BoundsFlags) helper).flags = 24579;

        return ((bounds.BoundsFlags) helper).matches();
    }

    /**
     * Opens count empty slots at start by shifting later entries right. For start 2, count 3, the
     * entry at 2 moves to 5 and slots 2..4 become -1, while a pending move at 4 becomes 7. Does
     * nothing when the array is absent or start is at or past its length.
     */
    public void insertGap(int start, int count) {
        if (((int[]) target) == null) {
            return;
        }
        final int endIndex = start + count;
        if (start >= ((int[]) target).length) {
            return;
        }
        ensureCapacity(endIndex);
        System.arraycopy(((int[]) target), start, ((int[]) target), endIndex, ((int[]) target).length - start - count);

        Arrays.fill(((int[]) target), start, endIndex, -1);
        final List mEP = (List) helper;
        if (mEP != null) {
            final int N = mEP.size();
            for (int i = N - 1; i >= 0; i--) {
                final PendingMove item = (PendingMove) ((List) helper).get(i);

                if (item.position < start) {
                } else {
                    item.position = item.position + count;
                }
            }
        }
    }

    /**
     * Closes the gap by moving entries from start + count down to start and filling the last count
     * slots with -1. Pending moves inside [start, start + count) are removed and later ones shift
     * down; for start 2, count 3, a move at 3 is removed and one at 7 becomes 4. The loop runs
     * backwards so remove(i) does not skip the next item.
     */
    public void removeGap(int start, int count) {
        if (((int[]) target) == null) {
            return;
        }
        final int removePos = start + count;
        if (start >= ((int[]) target).length) {
            return;
        }
        // The array is grown to cover start + count first, so the copy's source index lies inside
        // it.
        ensureCapacity(removePos);
        System.arraycopy(((int[]) target), removePos, ((int[]) target), start, ((int[]) target).length - start - count);
        Arrays.fill(((int[]) target), ((int[]) target).length - count, ((int[]) target).length, -1);

        final List mEP = (List) helper;
        if (mEP != null) {
            final int N = mEP.size();
            for (int i = N - 1; i >= 0; i--) {
                final PendingMove item = (PendingMove) ((List) helper).get(i);
                if (item.position < start) {
                } else if (item.position < removePos) {
                    ((List) helper).remove(i);
                } else {

                    item.position = item.position - count;
                }
            }
        }
    }

    /**
     * flag must be 4 or 8, and other values throw. The throw happens only when a record exists and
     * has that bit set; otherwise, or when the bit was already popped, null is returned.
     */
    public ItemInfo popInfo(BaseViewHolder vh, int flag) {
        final int index = ((collection.ViewInfoMap) target).indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final ItemInfo info;
            if (flag == 4) {
                info = record.preInfo;
            } else if (flag == 8) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if neither pre nor post info is left, remove from the map and recycle
            if ((record.flags & 0xc) == 0) {
                ((collection.ViewInfoMap) target).removeAt(index);
                // Bit 1 alone does not keep a record in the map. Its fields are reset so a pooled
                // record carries no old info into its next obtain.
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                InfoRecord.pool.release(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Only bit 1 is cleared, and the record stays in the map even when no bits remain.
     */
    public void removeFromPreLayout(BaseViewHolder holder) {
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    /**
     * Scans from the end and stops at the first identical reference. An entry already marked
     * REMOVED is not marked again and does not set dirty again. The info record is dropped and
     * recycled whether or not the holder was in the list.
     */
    public void removeViewHolder(BaseViewHolder holder) {
        int index = ((collection.ChildList) helper).size() - 1;

        for (; index >= 0; index--) {
            if (holder == ((collection.ChildList) helper).get(index)) {
                if (((collection.ChildList) helper).views[index] != collection.ChildList.REMOVED) {
                    ((collection.ChildList) helper).views[index] = collection.ChildList.REMOVED;
                    ((collection.ChildList) helper).dirty = true;
                }
                break;
            }
        }
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
    }

    /**
     * target holds a String here. If it is empty the user is sent to login; otherwise
     * registerMobile() is tried.
     */
    private void handleLicenseResponse(Response response) {
        Object obj = target;
        Home_new activity = (Home_new) helper;

        try {
            if (response.isSuccessful()) {
                try {

                    String data = ((ResponseBody) response.body()).string();
                    // This is checked on the raw text before JSON parsing, so the reply is handled
                    // even when it is not JSON.
                    if (data.contains("Login to User")) {

                        if (((String) obj).isEmpty()) {
                            Toast.makeText(activity.activity, "Kindly Relogin again...", Toast.LENGTH_SHORT).show();
                            activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                            activity.finish();
                        } else {
                            activity.registerMobile();
                        }

                        return;
                    }

                    JSONObject json = new JSONObject(data);

                    String status = json.getString("status");
                    String messages = json.getString("message");

                    if (status.equals("true") && messages.equals("success")) {
                        try {
                            String sDate = json.optString("data3", "");
                            SharedPreferences.Editor editor = activity.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                            // data3 is stored only when non-empty, leaving any earlier value in
                            // place.
                            if (sDate != null && !sDate.isEmpty())
                                editor.putString(Constant.checkdate_1, sDate);
                            editor.apply();
                        } catch (Exception e) {
                        }

                        String datas = json.getString("data");

                        if (!datas.equals("null")) {
                            activity.lastValue = datas;

                            //store the data

                            if (activity.database != null) {

                                //update value in database
                                activity.database.execSQL("Update LICENSE set LASTSEEN=?", new Object[]{activity.lastValue});

                                if (activity.lastValue != null) {
                                    if (activity.progressDialog.isShowing())
                                        activity.progressDialog.dismiss();

                                    String expireOn = activity.dbHelper.queryString(activity.database, "Select EXPIREON from LICENSE");
                                    String lastSeen = activity.dbHelper.queryString(activity.database, "Select LASTSEEN from LICENSE");

                                    // Reorders yyyy-MM-dd into dd-MM-yyyy to match the parser
                                    // below. A value shorter than 10 characters throws into the
                                    // outer catch.
                                    expireOn = expireOn.substring(8, 10) + "-" + expireOn.substring(5, 7) + "-" + expireOn.substring(0, 4);

                                    final long[] diff = {0};

                                    try {

                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                        Date d1 = null;
                                        Date d2 = null;

                                        // LASTSEEN must already be in dd-MM-yyyy form. If either
                                        // date fails to parse, diff stays 0 and the dialogs below
                                        // treat the license as expired.
                                        d1 = sdf.parse(lastSeen);
                                        d2 = sdf.parse(expireOn);
                                        // whole days until expiry
                                        diff[0] = (d2.getTime() - d1.getTime()) / 86400000L;
                                        // A past expiry is clamped to 0, the value the dialogs
                                        // treat as expired. For example, 10 days ahead gives
                                        // 864000000 / 86400000 = 10.
                                        if (diff[0] < 0)
                                            diff[0] = 0;

                                    } catch (Exception e) {
                                    }
                                    long liceType = activity.dbHelper.queryLong(activity.database, "Select LICENSETYPE from LICENSE");

                                    // Demo licenses (type 0) always get the dialog; other types
                                    // get it only with fewer than 7 days left.
                                    if (liceType == 0) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity, R.style.CustomAlertDialog);
                                        builder.setTitle("Information");
                                        if (diff[0] == 0) {
                                            builder.setMessage("Your Demo has been expired on " + expireOn);
                                        } else {
                                            builder.setMessage("Your Demo will be expire shortly " + expireOn);
                                        }
                                        // Not cancelable, so the dialog closes only through one of
                                        // its two buttons.
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Purchase Now", new HomeCheckoutClickListener(this, 0));

                                        // diff is passed as its one-element array, the form the
                                        // listener takes.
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
                                    // Runs whether or not a dialog was shown.
                                    Home_new.requestLicenseCheck(activity);
                                }
                            } else {
                                // dbHelper is passed as the Context for the toast.
                                Toast.makeText(activity.dbHelper, "Something Went wrong!!!", Toast.LENGTH_SHORT).show();
                                activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                                activity.finish();
                            }

                        }

                    }
                } catch (Exception e) {

                    // Any exception after a successful HTTP code lands here. The user is sent to
                    // login only when there is no database.
                    activity.progressDialog.dismiss();

                    if (activity.database == null) {
                        Toast.makeText(activity.dbHelper, "Something Went wrong!!!", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity.activity, LogIn_n.class));
                        activity.finish();
                    }

                }
            }

            // error case
            else {
                // Error bodies get the same text check as the success path, with a different
                // marker phrase.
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

                // Any other error only closes the dialog and shows no message.
                articulate.mitra.message.helper.CommonHelper.dismissDialog(activity.progressDialog);
            }
        } catch (Exception e) {
        }
    }
}
