package articulate.mitra.message.model;

import androidx.annotation.Keep;

import jc.JsonName;

@Keep
public class Business_Banner_model {
   @JsonName("Category")
   public String Category;
   @JsonName("CustId")
   public String CustId;
   @JsonName("Img")
   public String Img;
   @JsonName("ImgId")
   public String ImgId;
   @JsonName("ImgPath")
   public String ImgPath;
   /**
    * The fields are public as well, so these accessors add no checks.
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
