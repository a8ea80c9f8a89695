/*
 * Receives the result of a Retrofit request sent by a list adapter and updates that adapter to
 * match. Each constructor fixes a mode: the first takes it from the caller and stores a Context as
 * the payload, the second sets 1 with a Context, and the third sets 3 with a String action. In the
 * removal modes a successful body removes the row from originalItems and refreshes the list; in
 * the status mode it sets the row's status in both lists. In every mode the progress dialog ends
 * up dismissed, on success, failure or error.
 */
package app.adapter;

import okhttp3.ResponseBody;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Filterable;
import android.widget.Toast;

import articulate.mitra.message.model.Business_category_model;

import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RemoveCallback implements Callback {
    // 0: banner removal, 1: image removal, 2: service removal, otherwise: category status update
    public final int mode;
    public final Filterable owner;
    public final int position;
    public final Object payload;
    public final ProgressDialog progressDialog;

    /**
     * Used by BannerServiceAdapter with mode 0 or 2; the adapter must implement Filterable, or the
     * cast throws at construction.
     */
    public RemoveCallback(RecyclerView.Adapter adapter, int position, ProgressDialog progressDialog, Context context, int mode) {
        this.mode=mode;
        this.owner=(Filterable) adapter;
        this.position=position;
        this.progressDialog=progressDialog;
        this.payload=context;
    }


    /**
     * Mode 1: an image removal for a MultiViewAdapter, with a Context kept for the toast.
     */
    public RemoveCallback(MultiViewAdapter owner, int position, Context payload, ProgressDialog progressDialog) {
        this.mode =1;
        this.owner=owner;
        this.position=position;
        this.payload=payload;
        this.progressDialog=progressDialog;
    }

    /**
     * Mode 3 falls to the default branch; payload "add" sets the status to true and any other text
     * sets it to false.
     */
    public RemoveCallback(MultiViewAdapter owner, String payload, int position, ProgressDialog progressDialog) {
        this.mode =3;
        this.owner=owner;
        this.payload=payload;
        this.position=position;
        this.progressDialog=progressDialog;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int mode=this.mode;
        Dialog dialog=this.progressDialog;
        switch (mode) {
            case 0: {
                dialog.dismiss();
                break;

            }
            case 1: {
                dialog.dismiss();
                break;

            }
            case 2: {
                dialog.dismiss();
                break;

            }
            default: {
                dialog. dismiss(  );

                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode=this.mode;
        Dialog dialog=this.progressDialog;
        int position=this.position;
        Object payload=this.payload;
        Filterable owner=this.owner;
        switch (mode) {
            case 0: {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, and an HTTP error response never reaches
                        // this parsing because of the isSuccessful check.
                        String body = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(body);
                        // Either "Success" equal to "true" or "Status" equal to "200" counts as
                        // success, but getString throws when a key is absent, so a body with no
                        // "Success" key ends in the silent catch and keeps the row.
                        if ((jsonObject.getString("Success").equals("true")) || (jsonObject.getString("Status").equals("200"))) {
                            ((BannerServiceAdapter) owner).originalItems.remove(position);
                            ((BannerServiceAdapter) owner).notifyItemRemoved(position);
                            ((BannerServiceAdapter) owner).notifyDataSetChanged();
                            // Dismissing again below does nothing more on a dialog that is already
                            // closed.
                            dialog.dismiss();
                            Toast.makeText((Context) payload, "IMAGE REMOVED SUCCESSFULLY",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                    }
                }
                dialog.dismiss();
                break;

            }
            case 1: {
                if (response.isSuccessful()) {
                    try {
                        String body = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(body);
                        if ((jsonObject.getString("Success").equals("true")) || (jsonObject.getString("Status").equals("200"))) {
                            ((MultiViewAdapter) owner).originalItems.remove(position);
                            ((MultiViewAdapter) owner).notifyDataSetChanged();
                            // 5 - 5 evaluates to 0, the value of Toast.LENGTH_SHORT.
                            Toast.makeText((Context) payload, "IMAGE REMOVED SUCCESSFULLY",
                                       5-5).show();
                        }
                    } catch (Exception exception) {
                    }
                }
                dialog.dismiss();
                break;

            }
            case 2: {
                if (response.isSuccessful()) {
                    try {
                        String body = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(body);
                        // Same success test as mode 0; removing from originalItems affects the
                        // shown rows too while both fields still refer to one list.
                        if ((jsonObject.getString("Success").equals("true")) || (jsonObject.getString("Status").equals("200"))) {
                            ((BannerServiceAdapter) owner).originalItems.remove(position);
                            ((BannerServiceAdapter) owner).notifyItemRemoved(position);
                            ((BannerServiceAdapter) owner).notifyDataSetChanged();
                            dialog.dismiss();
                            Toast.makeText((Context) payload, "SERVICE REMOVED SUCCESSFULLY",
                                   5 - 5).show();
                        }
                    } catch (Exception exception) {
                    }
                }
                dialog.dismiss();
                break;

            }

            default: {
                if (response.isSuccessful()) {
                    try {
                        String body = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(body);
                        // This reply uses lowercase keys; both "status" and "message" must be
                        // present or the whole update is skipped.
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equals("true") && message.equals("success")) {
                            // The same position indexes both lists, so it assumes items and
                            // originalItems hold that model at the same index.
                            if (((String)payload).equals("add")) {
                                ((Business_category_model) ((MultiViewAdapter) owner).originalItems.get(position)).setStatus(true);
                                ((Business_category_model) ((MultiViewAdapter)owner).items.get(position)).setStatus(true);
                            } else {
                                ((Business_category_model) ((MultiViewAdapter)owner).originalItems.get(position)).setStatus(false);
                                ((Business_category_model) ((MultiViewAdapter)owner).items.get(position)).setStatus(false);
                            }
                            Toast.makeText(((MultiViewAdapter)owner). context, "List has been update successfully",
                                    5 - 5).show();
                        } else {
                            // Shows the server's message text when status or message does not
                            // match; the refresh below still runs in both cases.
                            Toast.makeText(((MultiViewAdapter)owner).context,"" + message,
                                   5 - 5).show();
                        }
                        ((MultiViewAdapter) owner).notifyDataSetChanged();
                    } catch (Exception exception) {
                    }
                }
                dialog.dismiss();
                break;

            }
        }


    }

}
