package app.zalderia.listeners;

import app.adapter.BannerServiceAdapter;

import articulate.mitra.message.activity.Zalderia.Buisness_Banner;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Get_EProfile_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the banner screen's list from the profile response and always closes its progress dialog.
 */
public final class BannerResponseCallback implements Callback {
    public final Buisness_Banner banner;

    public BannerResponseCallback(Buisness_Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A failed call leaves the current items as they are.
        this.banner.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // A null body, Status, Success or dataList2 throws here and is swallowed. The dismiss
            // after this block still runs.
            try {
                Get_EProfile_model body = (Get_EProfile_model) response.body();
                String status = body.Status;
                body.getMessage();
                this.banner.progressDialog.dismiss();
                List dataList2 = body.dataList2;
                // Items are replaced only for a non-empty list with Status "200" and Success
                // "true". Otherwise the previous items stay.
                if (dataList2.size() != 0 && status.equals("200") && body.Success.equals("true")) {
                    try {
                        this.banner.items.clear();
                    } catch (Exception e) {
                    }
                    // Each path is the base link, then "miniwebsite/", then the entry's image
                    // name, e.g. "<link>miniwebsite/a.jpg".
                    String imagePath = CommonHelper.getLink(this.banner.activity) + "miniwebsite/";
                    for (int i = 0; i < dataList2.size(); i++) {
                        Business_Banner_model b = new Business_Banner_model();
                        StringBuilder str = new StringBuilder();
                        str.append(imagePath);
                        Get_EProfile_model.Data2 imgData = (Get_EProfile_model.Data2) dataList2.get(i);
                        str.append(imgData.getImg());
                        b.setImgPath(str.toString());
                        Get_EProfile_model.Data2 idData = (Get_EProfile_model.Data2) dataList2.get(i);
                        b.setImgId(idData.getImgId());
                        Get_EProfile_model.Data2 categoryData = (Get_EProfile_model.Data2) dataList2.get(i);
                        b.setCategory(categoryData.getCategory());
                        this.banner.items.add(b);
                    }
                    // One adapter is built after the loop, in mode 0.
                    this.banner.adapter = new BannerServiceAdapter(0, this.banner, this.banner.items);
                    this.banner.recyclerView.setAdapter(this.banner.adapter);
                }
                this.banner.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        this.banner.progressDialog.dismiss();
    }
}
