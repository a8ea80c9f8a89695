package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Gallery_getcategoryimages_model {

    @SerializedName("Success")
    public String Success;
    @SerializedName("Status")
    public String Status;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Userid")
    public String Userid;
    @SerializedName("Currentdate")
    public String Currentdate;
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter or direct
     * assignment stores null. The setters keep the caller's list itself, so later changes to that
     * list show up here.
     */
    @SerializedName("Data")
    public List<Gallery_imageslist_model> dataList = new ArrayList<>();
    @SerializedName("Data1")
    public List<Gallery_imageslist_model> dataList1 = new ArrayList<>();

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getCurrentdate() {
        return Currentdate;
    }

    public void setCurrentdate(String currentdate) {
        Currentdate = currentdate;
    }

    public List<Gallery_imageslist_model> getDataList() {
        return dataList;
    }

    public void setDataList(List<Gallery_imageslist_model> dataList) {
        this.dataList = dataList;
    }

    public List<Gallery_imageslist_model> getDataList1() {
        return dataList1;
    }

    public void setDataList1(List<Gallery_imageslist_model> dataList1) {
        this.dataList1 = dataList1;
    }

}
