package app.zalderia.listeners;

import articulate.mitra.message.activity.Zalderia.Business_about;
import articulate.mitra.message.model.Get_EProfile_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the saved about text into the editor and always closes the progress dialog.
 */
public final class BusinessAboutCallback implements Callback {
    public final Business_about about;

    public BusinessAboutCallback(Business_about about) {
        this.about = about;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.about.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // A null body, Status, Success or dataList throws and is swallowed. The final
                // dismiss still runs.
                Get_EProfile_model body = (Get_EProfile_model) response.body();
                String status = body.Status;
                body.getMessage();
                this.about.progressDialog.dismiss();
                List<Get_EProfile_model.Data> dataList = body.dataList;
                if (dataList.size() != 0 && status.equals("200") && body.Success.equals("true")) {
                    // Only the first entry is used; any others are ignored.
                    Get_EProfile_model.Data d = (Get_EProfile_model.Data) dataList.get(0);
                    // If the about text is null, the previous content and editor text stay.
                    if (d.getBusinessAbout() != null) {
                        Business_about business_about = this.about;
                        Get_EProfile_model.Data d2 = (Get_EProfile_model.Data) dataList.get(0);
                        business_about.content = d2.getBusinessAbout();
                        String data = this.about.content;
                        if (data != null) {
                            this.about.editor.setContentHtml(data);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        this.about.progressDialog.dismiss();
    }
}
