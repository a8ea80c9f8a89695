/*
 * Handles a Retrofit response for a GreetingsHome screen. It parses a JSON body holding status,
 * message and data, and turns each entry of the data array into a Gallery_categorylist_model that
 * it appends to the activity's items list. It then binds that list to the activity's grid through
 * a MultiViewAdapter. Mode 0 reads CId, Category and CategoryUrl; any other mode reads CId, Name
 * and CatUrl and keeps only entries whose Status is true. Every outcome, including onFailure, ends
 * by dismissing the activity's progress dialog.
 */
package articulate.mitra.message.activity;

import okhttp3.ResponseBody;
import android.view.View;
import android.widget.Toast;

import app.adapter.MultiViewAdapter;

import articulate.mitra.message.model.Gallery_categorylist_model;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryResponseCallback implements Callback {
    // 0: category list, otherwise: festival list.
    public final int mode;
    /**
     * This callback reads and writes the activity's fields directly: items, categoryModel,
     * gridView, progressDialog, type, uploadType and context.
     */
    public final GreetingsHome activity;
    /**
     * Prepended unchanged to each record's relative URL; for example, prefix P and CategoryUrl x
     * give P + x.
     */
    public final String urlPrefix;

    public CategoryResponseCallback(GreetingsHome greetingsHome, String str, int i) {
        this.mode = i;
        this.activity = greetingsHome;
        this.urlPrefix = str;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                if (response.isSuccessful()) {
                    try {
                        // A null body or malformed JSON throws here and lands in the catch, which
                        // only dismisses the dialog.
                        JSONObject jSONObject = new JSONObject(((ResponseBody) response.body()).string());
                        String string = jSONObject.getString("status");
                        String string2 = jSONObject.getString("message");
                        // Both fields must match exactly; on any other values the items list and
                        // the grid are left untouched.
                        if (string.equals("true") && string2.equals("success")) {
                            String string3 = jSONObject.getString("data");
                            // The literal text null is treated as no data, so the list and the
                            // grid stay as they were.
                            if (!string3.equals("null")) {
                                JSONArray jSONArray = new JSONArray(string3);
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject2 = new JSONObject(jSONArray.get(i).toString());
                                    // categoryModel is a field on the activity used as a scratch
                                    // slot, so after the loop it points at the last record added.
                                    this.activity.categoryModel = new Gallery_categorylist_model();
                                    this.activity.categoryModel.setCategoryId(jSONObject2.getString("CId"));
                                    this.activity.categoryModel.setCategory(jSONObject2.getString("Category"));
                                    this.activity.categoryModel.setUrls(this.urlPrefix + jSONObject2.getString("CategoryUrl"));
                                    this.activity.categoryModel.setType(this.activity.type);
                                    this.activity.categoryModel.setUploadtype(this.activity.uploadType);
                                    // items is appended to and never cleared here, so a second
                                    // response adds its entries after those already present.
                                    this.activity.items.add(this.activity.categoryModel);
                                }
                                // A new adapter is built over the same shared list on each
                                // successful response.
                                MultiViewAdapter categoryAdapter = new MultiViewAdapter(2, this.activity.context, this.activity.items);
                                this.activity.gridView.setAdapter(categoryAdapter);
                                this.activity.gridView.setVisibility(View.VISIBLE);
                                // Counts the entries in this response, not in items, so the toast
                                // shows when the array holds 0 or 1 entries.
                                if (jSONArray.length() < 2) {
                                    Toast.makeText(this.activity.context, "You can select upto 5 category from Choose Business Button", Toast.LENGTH_SHORT).show();
                                }
                            }
                            this.activity.progressDialog.dismiss();
                            return;
                        }
                        this.activity.progressDialog.dismiss();
                        return;
                    } catch (Exception e) {
                        this.activity.progressDialog.dismiss();
                        return;
                    }
                }
                this.activity.progressDialog.dismiss();
                return;
            default:
                if (response.isSuccessful()) {
                    try {
                        JSONObject jSONObject3 = new JSONObject(((ResponseBody) response.body()).string());
                        String string4 = jSONObject3.getString("status");
                        String string5 = jSONObject3.getString("message");
                        if (string4.equals("true") && string5.equals("success")) {
                            String string6 = jSONObject3.getString("data");
                            if (!string6.equals("null")) {
                                JSONArray jSONArray2 = new JSONArray(string6);
                                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                    JSONObject jSONObject4 = new JSONObject(jSONArray2.get(i2).toString());
                                    // Entries whose Status is false are dropped, so items can grow
                                    // by fewer entries than the array holds.
                                    if (jSONObject4.getBoolean("Status")) {
                                        this.activity.categoryModel = new Gallery_categorylist_model();
                                        this.activity.categoryModel.setCategoryId(jSONObject4.getString("CId"));
                                        this.activity.categoryModel.setCategory(jSONObject4.getString("Name"));
                                        this.activity.categoryModel.setUrls(this.urlPrefix + jSONObject4.getString("CatUrl"));
                                        this.activity.categoryModel.setType(this.activity.type);
                                        this.activity.categoryModel.setUploadtype(this.activity.uploadType);
                                        this.activity.items.add(this.activity.categoryModel);
                                    }
                                }
                                MultiViewAdapter categoryAdapter = new MultiViewAdapter(2, this.activity.context, this.activity.items);
                                this.activity.gridView.setAdapter(categoryAdapter);
                                this.activity.gridView.setVisibility(View.VISIBLE);
                                // Checks the whole accumulated list, so entries left from an
                                // earlier response suppress this notice.
                                if (this.activity.items.size() == 0) {
                                    Toast.makeText(this.activity.context, "NO Festival found for Today's Date", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e2) {
                    }
                }
                // Reached on every default-mode outcome: an unsuccessful response, a status other
                // than success, or a swallowed parse error.
                this.activity.progressDialog.dismiss();
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A network failure is handled the same way in both modes: the dialog closes and the list
        // stays unchanged.
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.dismiss();
                return;
            default:
                this.activity.progressDialog.dismiss();
                return;
        }
    }
}
