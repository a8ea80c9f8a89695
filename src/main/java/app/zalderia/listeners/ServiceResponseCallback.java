package app.zalderia.listeners;

import app.adapter.BannerServiceAdapter;

import articulate.mitra.message.activity.Zalderia.Business_Service;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Business_Service_model;
import articulate.mitra.message.model.Get_EProfile_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the service list from dataList1 and always closes the progress dialog.
 */
public final class ServiceResponseCallback implements Callback {
    public final Business_Service service;

    public ServiceResponseCallback(Business_Service service) {
        this.service = service;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.service.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // Cleared on every successful HTTP response before the body is read. An error
                // status or an empty list therefore leaves no services.
                this.service.services.clear();
            } catch (Exception e) {
            }
            try {
                // A null body, Status, Success or dataList1 throws and is swallowed. The final
                // dismiss still runs.
                Get_EProfile_model body = (Get_EProfile_model) response.body();
                String status = body.Status;
                body.getMessage();
                this.service.progressDialog.dismiss();
                List dataList1 = body.dataList1;
                if (dataList1.size() != 0 && status.equals("200") && body.Success.equals("true")) {
                    String imagePath = CommonHelper.getLink(this.service.activity) + "miniwebsite/";
                    for (int i = 0; i < dataList1.size(); i++) {
                        Get_EProfile_model.Data1 d1 = (Get_EProfile_model.Data1) dataList1.get(i);
                        // Entries without an image are skipped.
                        if (d1.getImg() != null) {
                            Business_Service_model b = new Business_Service_model();
                            Get_EProfile_model.Data1 d = (Get_EProfile_model.Data1) dataList1.get(i);
                            // imgPath is copied as sent, while img gets the link plus
                            // "miniwebsite/" prefix.
                            b.setImgPath(d.getImgPath());
                            StringBuilder str = new StringBuilder();
                            str.append(imagePath);
                            Get_EProfile_model.Data1 d2 = (Get_EProfile_model.Data1) dataList1.get(i);
                            str.append(d2.getImg());
                            b.setImg(str.toString());
                            Get_EProfile_model.Data1 d3 = (Get_EProfile_model.Data1) dataList1.get(i);
                            b.setName(d3.getName());
                            Get_EProfile_model.Data1 d4 = (Get_EProfile_model.Data1) dataList1.get(i);
                            b.setPrice(d4.getPrice());
                            Get_EProfile_model.Data1 d5 = (Get_EProfile_model.Data1) dataList1.get(i);
                            b.setOfferPrice(d5.getOfferPrice());
                            Get_EProfile_model.Data1 d6 = (Get_EProfile_model.Data1) dataList1.get(i);
                            b.setDescription(d6.getDescription());
                            Get_EProfile_model.Data1 d7 = (Get_EProfile_model.Data1) dataList1.get(i);
                            b.setServiceId(d7.getServiceId());
                            this.service.services.add(b);
                        }
                    }
                    // Uses adapter mode 1, unlike the banner screen's 0. It is set only when the
                    // status checks pass.
                    BannerServiceAdapter adapter = new BannerServiceAdapter(1, this.service, this.service.services);
                    this.service.getClass();
                    this.service.recyclerView.setAdapter(adapter);
                }
                this.service.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        this.service.progressDialog.dismiss();
    }
}
