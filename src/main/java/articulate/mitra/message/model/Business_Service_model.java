/*
 * Maps one service entry from JSON through Gson into eight String fields, each bound to an exact
 * key by @SerializedName. @Keep leaves the class and its fields intact under code shrinking, so
 * reflection still finds them.
 */
package articulate.mitra.message.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Business_Service_model {
   @SerializedName("CustId")
   public String CustId;
   @SerializedName("Description")
   public String Description;
   @SerializedName("Img")
   public String Img;
   @SerializedName("ImgPath")
   public String ImgPath;
   @SerializedName("Name")
   public String Name;
   /**
    * Prices arrive and stay as Strings, so nothing here parses or checks them, and any arithmetic
    * must convert them first.
    */
   @SerializedName("OfferPrice")
   public String OfferPrice;
   @SerializedName("Price")
   public String Price;
   @SerializedName("ServiceId")
   public String ServiceId;
   /**
    * A JSON object that lacks a key leaves that field null, so readers should expect null from any
    * of these getters.
    */
   public String getCustId() { return CustId; }
   public void setCustId(String value) { this.CustId = value; }
   public String getDescription() { return Description; }
   public void setDescription(String value) { this.Description = value; }
   public String getImg() { return Img; }
   public void setImg(String value) { this.Img = value; }
   public String getImgPath() { return ImgPath; }
   public void setImgPath(String value) { this.ImgPath = value; }
   public String getName() { return Name; }
   public void setName(String value) { this.Name = value; }
   public String getOfferPrice() { return OfferPrice; }
   public void setOfferPrice(String value) { this.OfferPrice = value; }
   public String getPrice() { return Price; }
   public void setPrice(String value) { this.Price = value; }
   public String getServiceId() { return ServiceId; }
   public void setServiceId(String value) { this.ServiceId = value; }
}
