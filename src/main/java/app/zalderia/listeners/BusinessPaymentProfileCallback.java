/*
 * Fills the payment-details form from a profile-load response. The response counts only when the
 * HTTP call succeeds and the body reports status "200", success "true" and at least one record. In
 * that case the first record's four payment numbers are copied into their edit boxes, and its four
 * payment images are loaded with Picasso from the miniwebsite image path. Each value is applied
 * only when non-null, and nothing from the response is stored on the activity beyond what the
 * views display. The progress dialog is closed on failure and after every response.
 */
package app.zalderia.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Business_payment;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Get_EProfile_model;

/**
 * Retrofit callback that fills the {@link Business_payment} form with the
 * loaded payment details.
 */
public final class BusinessPaymentProfileCallback implements retrofit2.Callback {
    public final Business_payment activity;

    public BusinessPaymentProfileCallback(Business_payment activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, java.lang.Throwable t) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (response.isSuccessful()) {
            try {
                // A null body or unexpected type throws, is caught below, and leaves the form
                // unchanged.
                Get_EProfile_model mResponse = (Get_EProfile_model) response.body();
                String status = mResponse.Status;
                java.util.List dataList = mResponse.dataList;
                // Checked left to right, so an empty list stops before status is read; a null
                // status with a non-empty list throws and is caught below.
                if (dataList.size() != 0 && status.equals("200") && mResponse.Success.equals("true")) {
                    // Image names in the record are relative to this base; e.g. a name "x.png"
                    // loads from the link followed by "miniwebsite/x.png".
                    java.lang.String img_url1 = CommonHelper.getLink(activity.activity)
                            + "miniwebsite/";
                    // A null value leaves the edit box with its existing text, so a partial record
                    // fills only the fields it has.
                    if (((Get_EProfile_model.Data) dataList.get(0)).getPaytm() != null) {
                        activity.paytmEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getPaytm());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getGooglePay() != null) {
                        activity.googlePayEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getGooglePay());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getPhonePe() != null) {
                        activity.phonePeEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getPhonePe());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getBhimUpi() != null) {
                        activity.bhimEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getBhimUpi());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getPaytmImg() != null) {
                        RequestCreator i = Picasso.get().load(img_url1 + ((Get_EProfile_model.Data) dataList.get(0)).getPaytmImg());
                        // The barcode drawable shows while each image downloads; the images load
                        // in a different order from the text fields, but each goes to its own
                        // view.
                        i.placeholder(R.drawable.ic_barcode);
                        i.into(activity.paytmImage, null);
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getGooglePayImg() != null) {
                        RequestCreator i = Picasso.get().load(img_url1 + ((Get_EProfile_model.Data) dataList.get(0)).getGooglePayImg());
                        i.placeholder(R.drawable.ic_barcode);
                        i.into(activity.googlePayImage, null);
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getBhimUpiImg() != null) {
                        RequestCreator i = Picasso.get().load(img_url1 + ((Get_EProfile_model.Data) dataList.get(0)).getBhimUpiImg());
                        i.placeholder(R.drawable.ic_barcode);
                        i.into(activity.bhimImage, null);
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getPhonePeImg() != null) {
                        RequestCreator i = Picasso.get().load(img_url1 + ((Get_EProfile_model.Data) dataList.get(0)).getPhonePeImg());
                        i.placeholder(R.drawable.ic_barcode);
                        i.into(activity.phonePeImage, null);
                    }
                }
            } catch (java.lang.Exception e) {}
        }
        // Runs for every response, successful or not, and after any exception caught above.
        activity.progressDialog.dismiss();
    }
}
