/*
 * Holds one Gson-parsed server reply for a gallery category request. The reply has a few status
 * strings plus two lists of Gallery_categorylist_model entries, read from the "Data" and "Data1"
 * keys. Callers read it through the getters after parsing. Nothing here checks or converts the
 * values, so Success, Currentdate and the rest stay as the raw strings the server sent.
 */
package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Gallery_getcategorylist_model {

    @SerializedName("Status")
    public String Status;

    @SerializedName("Message")
    public String Message;
    @SerializedName("Userid")
    public String Userid;
    @SerializedName("Currentdate")
    public String Currentdate;
    @SerializedName("Success")
    public String Success;

    /**
     * Starts as an empty list, so a reply with no "Data" key leaves the getter returning an empty
     * list rather than null; dataList1 behaves the same for "Data1".
     */
    @SerializedName("Data")
    public List<articulate.mitra.message.model.Gallery_categorylist_model> dataList=new ArrayList<>();

    @SerializedName("Data1")
    public List<articulate.mitra.message.model.Gallery_categorylist_model> dataList1=new ArrayList<>();


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        this.Userid = userid;
    }

    public String getCurrentdate() {
        return Currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.Currentdate = currentdate;
    }


    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    public List<articulate.mitra.message.model.Gallery_categorylist_model> getDataList() {
        return dataList;
    }

    public void setDataList(List<articulate.mitra.message.model.Gallery_categorylist_model> dataList) {
        this.dataList = dataList;
    }

    public List<articulate.mitra.message.model.Gallery_categorylist_model> getDataList1() {
        return dataList1;
    }

    public void setDataList1(List<articulate.mitra.message.model.Gallery_categorylist_model> dataList1) {
        this.dataList1 = dataList1;
    }

   
}
