/*
 * Maps a gallery listing reply: status strings at the top level and a list of Data records under
 * "Data", one per entry. Gson fills the outer object through its implicit no-argument constructor,
 * so dataList starts empty and stays empty when the key is missing. Each Data keeps every value as
 * an unparsed string, including its deletion flag and date, so any comparison or date handling is
 * left to the caller.
 */
package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Gallery_model {


    @SerializedName("Status")
    public String Status;

    @SerializedName("Message")
    public String Message;
    @SerializedName("Currentdate")
    public String Currentdate;

    @SerializedName("Success")
    public String Success;
    /**
     * Unlike the other top-level fields this one is private, so outside code reaches it only
     * through getUserid and setUserid.
     */
    @SerializedName("Userid")
    private String userid;

    @SerializedName("Data")
    public List<Gallery_model.Data> dataList = new ArrayList<>();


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

    public List<Gallery_model.Data> getDataList() {
        return dataList;
    }

    public void setDataList(List<Gallery_model.Data> dataList) {
        this.dataList = dataList;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }




    /**
     * One listing entry; each lowercase JSON key maps onto the field of the same name.
     */
    public static class Data {
        @SerializedName("galleryid")
        private String galleryid;

        @SerializedName("imagedesc")
        private String imagedesc;
        @SerializedName("gender")
        private String gender;
        @SerializedName("imageurl")
        private String imageurl;
        @SerializedName("customerid")
        private String customerid;
        @SerializedName("edate")
        private String edate;
        /**
         * Kept as the raw string from the server, so a deletion check has to compare text rather
         * than test a boolean.
         */
        @SerializedName("isdelete")
        private String isdelete;

        /**
         * Data has no no-argument constructor, so Gson allocates instances without running this
         * one. It serves code that builds entries directly and takes the seven values in field
         * order.
         */
        public Data(String galleryid, String imagedesc, String gender, String imageurl,
                    String customerid, String edate, String isdelete) {
            this.galleryid = galleryid;
            this.imagedesc = imagedesc;
            this.gender = gender;
            this.imageurl = imageurl;
            this.customerid = customerid;
            this.edate = edate;
            this.isdelete = isdelete;
        }

        public String getCustomerid() {
            return customerid;
        }

        public void setCustomerid(String customerid) {
            this.customerid = customerid;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public String getGalleryid() {
            return galleryid;
        }

        public void setGalleryid(String galleryid) {
            this.galleryid = galleryid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getImagedesc() {
            return imagedesc;
        }

        public void setImagedesc(String imagedesc) {
            this.imagedesc = imagedesc;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }


    }
}
