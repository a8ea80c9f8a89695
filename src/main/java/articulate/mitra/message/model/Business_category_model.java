/*
 * Maps one category entry from JSON through Gson. @SerializedName binds each field to an exact
 * key, and @Keep keeps the fields under shrinking.
 */
package articulate.mitra.message.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Business_category_model {
   @SerializedName("Category")
   String Category;
   @SerializedName("CategoryId")
   String CategoryId;
   @SerializedName("Img")
   String Img;
   /**
    * Status is a primitive, so a missing or null status key leaves it false rather than null.
    */
   @SerializedName("status")
   boolean status;
   @SerializedName("urls")
   String urls;


   public String getCategory() { return Category; }
   public void setCategory(String value) { this.Category = value; }
   public String getCategoryId() { return CategoryId; }
   public void setCategoryId(String value) { this.CategoryId = value; }
   public String getImg() { return Img; }
   public void setImg(String value) { this.Img = value; }
   public boolean isStatus() { return status; }
   public void setStatus(boolean value) { this.status = value; }
   public String getUrls() { return urls; }
   public void setUrls(String value) { this.urls = value; }
}
