/*
 * Routes clicks on the payment-details screen. Code 0 closes the screen, codes 1 to 4 start an
 * image pick for one payment image slot, and any other code sends all payment fields to the
 * server. An image pick records the slot's type string on the activity before launching the
 * chooser, so the activity's result handler can tell which slot the image belongs to. Saving reads
 * connection settings from shared preferences and a device id from the local database, and packs
 * the text and image fields into one map. It then posts the map through Retrofit with a bearer
 * token, and ApiCallback receives the reply.
 */
package app.zalderia.listeners;

import android.content.Intent;
import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.Business_payment;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;

/**
 * Click listener for {@link Business_payment} (back button, 4 image-pick
 * buttons and save button). The {@code action} int selects which behaviour is
 * executed.
 */
public final class BusinessPaymentClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Business_payment activity;

    public BusinessPaymentClickListener(Business_payment activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0: finishActivity(activity, 0); break;
            // Button codes 1 to 4 map to type strings "4" down to "1"; e.g. code 2 sets type "3".
            case 1: pickImage(activity, 0, "4"); break;
            case 2: pickImage(activity, 1, "3"); break;
            case 3: pickImage(activity, 2, "2"); break;
            case 4: pickImage(activity, 3, "1"); break;
            default: savePayment(activity, 0); break;
        }
    }

    // case 0: close the activity
    private void finishActivity(Business_payment activity, int notUsed) {
        activity.finish();
    }

    // case 1..4: pick a payment image (type 4/3/2/1)
    private void pickImage(Business_payment activity, int requestCode, String type) {
        // The type is stored before the chooser opens, so it is in place when the result arrives;
        // every pick uses the same PICK_IMAGE_REQUEST code, so this field is what tells the slots
        // apart.
        activity.selectedType = type;
        try {
            activity.pick = false;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    Constant.PICK_IMAGE_REQUEST);
        } catch (Exception e) {
            Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // default: save the payment details
    private void savePayment(Business_payment activity, int notUsed) {
        retrofit2.Retrofit retrofit;
        try {
            activity.progressDialog.setMessage("Payment Details Saving...");
            // The dialog is shown before the request is built; the catch below closes it if
            // anything fails before the call is queued.
            activity.progressDialog.show();
            android.content.SharedPreferences sharedpreferences = activity.getSharedPreferences(Constant.shared_pref,
                    android.content.Context.MODE_PRIVATE);
            String urlId = sharedpreferences.getString(Constant.url_id2, null);
            java.lang.String access_token =
                    sharedpreferences.getString(Constant.access_token, null);
            // The endpoint base is the stored URL followed by the stored controller segment; a
            // missing value adds "null" to the string.
            java.lang.String full_url = sharedpreferences.getString(Constant.url, null)
                    + sharedpreferences.getString(Constant.url_controller_1, null);
            // The auth_key comes from the DEVICEID column of the local USERDATA table, not from
            // preferences.
            String authKey = CommonHelper.queryString(activity.database, "Select DEVICEID from USERDATA");
            java.lang.String paytm = activity.paytmEdit.getText().toString();
            java.lang.String google_pay = activity.googlePayEdit.getText().toString();
            java.lang.String phone_pay = activity.phonePeEdit.getText().toString();
            java.lang.String bhim_pay = activity.bhimEdit.getText().toString();
            // The keys are the field names sent to the server; for each of the four services the
            // map carries its number, image data and image name.
            java.util.HashMap hm = new java.util.HashMap();
            hm.put("Paytm", paytm);
            hm.put("PaytmImg", activity.paytmImageData);
            hm.put("PaytmImgName", activity.paytmImageName);
            hm.put("GooglePay", google_pay);
            hm.put("GooglePayImg", activity.googlePayImageData);
            hm.put("GooglePayImgName", activity.googlePayImageName);
            hm.put("PhonePe", phone_pay);
            hm.put("PhonePeImg", activity.phonePeImageData);
            hm.put("PhonePeImgName", activity.phonePeImageName);
            hm.put("BhimUpi", bhim_pay);
            hm.put("BhimUpiImg", activity.bhimImageData);
            hm.put("BhimUpiImgName", activity.bhimImageName);
            hm.put("auth_key", authKey);
            hm.put("TokenId", urlId);
            // The access token is sent in the standard Bearer authorization form.
            java.lang.String auth_header = "Bearer " + access_token;
            // A new Retrofit instance is built for each save against the assembled base URL, and
            // ApiCallback with code 11 receives the reply.
            retrofit = RetrofitProvider.createRetrofit(activity.activity,
                    java.lang.String.valueOf(full_url));
            ((MitraApi) retrofit.create(MitraApi.class)).savePayment(auth_header, hm)
                    .enqueue(new ApiCallback(activity, 11));
        } catch (Exception e) {
            // The dismiss runs only if the dialog is still showing, since the failure may come
            // before show() was reached.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
