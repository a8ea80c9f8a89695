/*
 * Maps one banner entry from JSON through Gson. Each @SerializedName key must match the incoming
 * capitalised name exactly, and @Keep stops code shrinking from renaming or removing the fields
 * that Gson finds by reflection.
 */
package articulate.mitra.message.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Business_Banner_model {
   @SerializedName("Category")
   public String Category;
   @SerializedName("CustId")
   public String CustId;
   @SerializedName("Img")
   public String Img;
   @SerializedName("ImgId")
   public String ImgId;
   @SerializedName("ImgPath")
   public String ImgPath;
   /**
    * The fields are public, so direct access and these accessors see the same value, and Gson
    * fills the fields directly.
    */
   public String getCategory() { return Category; }
   public void setCategory(String value) { this.Category = value; }
   public String getCustId() { return CustId; }
   public void setCustId(String value) { this.CustId = value; }
   public String getImg() { return Img; }
   public void setImg(String value) { this.Img = value; }
   public String getImgId() { return ImgId; }
   public void setImgId(String value) { this.ImgId = value; }
   public String getImgPath() { return ImgPath; }
   public void setImgPath(String value) { this.ImgPath = value; }
}
