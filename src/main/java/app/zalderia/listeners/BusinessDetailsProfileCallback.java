/*
 * Fills the business-details form from a profile-load response. The response counts only when the
 * HTTP call succeeds and the body reports status "200", success "true" and at least one record. In
 * that case the first record's image is loaded with Picasso into the profile photo, and each
 * non-null text field is copied into its matching edit box. The received list is stored on the
 * activity as items, and the save callback later edits its first entry in place. The progress
 * dialog is dismissed on failure and again at the end of every response.
 */
package app.zalderia.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Business_details;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Get_EProfile_model;

/**
 * Retrofit callback that fills the {@link Business_details} form with the
 * loaded profile.
 */
public final class BusinessDetailsProfileCallback implements retrofit2.Callback {
    public final Business_details activity;

    public BusinessDetailsProfileCallback(Business_details activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, java.lang.Throwable t) {
        // A network or conversion failure only closes the progress dialog; the form keeps whatever
        // it already showed.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (response.isSuccessful()) {
            try {
                // The body is cast to the profile model; a null body or wrong type throws, is
                // caught below, and leaves the form unfilled.
                Get_EProfile_model mResponse = (Get_EProfile_model) response.body();
                String status = mResponse.Status;
                mResponse.getMessage();
                activity.progressDialog.dismiss();
                java.util.List dataList = mResponse.dataList;
                mResponse.getCurrentdate();
                int i = Business_details.defaultFlag;
                // The list is stored before the checks, so even an empty or unsuccessful result
                // replaces the activity's items.
                activity.items = dataList;
                // All three checks must pass; e.g. status "200" with Success "false" leaves every
                // field untouched. An empty list stops before status is compared.
                if (dataList.size() != 0 && status.equals("200") && mResponse.Success.equals("true")) {
                    String url2 = java.lang.String.valueOf(CommonHelper.getLink(activity.activity));
                    // Images are served under the link from CommonHelper followed by
                    // "miniwebsite/", and the record's image name is appended to that base.
                    java.lang.String full_url = url2 + "miniwebsite/";
                    if (((Get_EProfile_model.Data) dataList.get(0)).getProfileImg() != null) {
                        RequestCreator request = Picasso.get()
                                .load(full_url + ((Get_EProfile_model.Data) dataList.get(0)).getProfileImg().toString());
                        // The app icon is shown in the photo view while the download runs.
                        request.placeholder(R.drawable.ic_512x512_icon);
                        request.into(activity.profilePhoto, null);
                        // Only the bare image name is kept on the activity, not the full URL used
                        // for display.
                        activity.profileImageName =
                                ((Get_EProfile_model.Data) dataList.get(0)).getProfileImg().toString();
                    }
                    // Each field is copied only when present, so a null value leaves whatever text
                    // the edit box already held.
                    if (((Get_EProfile_model.Data) dataList.get(0)).getName() != null) {
                        activity.nameEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getName().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getDesignation() != null) {
                        activity.designationEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getDesignation().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getEmail() != null) {
                        activity.emailEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getEmail().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getWebsite() != null) {
                        activity.websiteEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getWebsite().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getAddress() != null) {
                        activity.addressEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getAddress().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getMobile() != null) {
                        activity.mobileEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getMobile().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getWhatsApp() != null) {
                        activity.whatsappEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getWhatsApp().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getFacebookUrl() != null) {
                        activity.facebookUrlEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getFacebookUrl().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getInstagramUrl() != null) {
                        activity.instagramUrlEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getInstagramUrl().toString());
                    }
                    if (((Get_EProfile_model.Data) dataList.get(0)).getTwitterUrl() != null) {
                        activity.twitterUrlEdit.setText(((Get_EProfile_model.Data) dataList.get(0))
                                .getTwitterUrl().toString());
                    }
                }
            } catch (java.lang.Exception e) {}
        }
        // Runs for every response, including unsuccessful ones and those whose handling threw, so
        // the dialog is closed after any reply.
        activity.progressDialog.dismiss();
    }
}
