package app.zalderia.listeners;

import app.adapter.MultiViewAdapter;

import articulate.mitra.message.activity.Zalderia.Business_Gallery_portfolio;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Get_EProfile_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same flow as the banner callback, but fills the gallery grid from dataList3.
 */
public final class GalleryResponseCallback implements Callback {
    public final Business_Gallery_portfolio gallery;

    public GalleryResponseCallback(Business_Gallery_portfolio gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.gallery.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // A null body, Status, Success or dataList3 throws and is swallowed. The final
                // dismiss still runs.
                Get_EProfile_model body = (Get_EProfile_model) response.body();
                String status = body.Status;
                body.getMessage();
                this.gallery.progressDialog.dismiss();
                List dataList3 = body.dataList3;
                // Images are replaced only for a non-empty list with Status "200" and Success
                // "true". Otherwise the old images stay.
                if (dataList3.size() != 0 && status.equals("200") && body.Success.equals("true")) {
                    try {
                        this.gallery.images.clear();
                    } catch (Exception e) {
                    }
                    String imagePath = CommonHelper.getLink(this.gallery.activity) + "miniwebsite/";
                    for (int i = 0; i < dataList3.size(); i++) {
                        Business_Banner_model b = new Business_Banner_model();
                        StringBuilder str = new StringBuilder();
                        str.append(imagePath);
                        Get_EProfile_model.Data3 d = (Get_EProfile_model.Data3) dataList3.get(i);
                        str.append(d.getImg());
                        b.setImgPath(str.toString());
                        Get_EProfile_model.Data3 d2 = (Get_EProfile_model.Data3) dataList3.get(i);
                        b.setImgId(d2.getImgId());
                        Get_EProfile_model.Data3 d3 = (Get_EProfile_model.Data3) dataList3.get(i);
                        b.setCategory(d3.getCategory());
                        this.gallery.images.add(b);
                        // A new adapter is set on every pass. The grid ends with the one made on
                        // the last pass, when all images are in the list.
                        this.gallery.adapter = new MultiViewAdapter(0, this.gallery, this.gallery.images);
                        this.gallery.gridView.setAdapter(this.gallery.adapter);
                    }
                }
                this.gallery.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // Runs on every path, including after a swallowed exception.
        this.gallery.progressDialog.dismiss();
    }
}
