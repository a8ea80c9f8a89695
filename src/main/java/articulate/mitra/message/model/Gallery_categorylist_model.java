package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

@Keep
public class Gallery_categorylist_model {

    /**
     * All six fields start null. Any field that is never assigned stays null, so callers must
     * null-check each getter.
     */
    public Gallery_categorylist_model() {
    }

    @SerializedName("Category")
    String Category;
    @SerializedName("urls")
    String urls;
    @SerializedName("Img")
    String Img;
    @SerializedName("CategoryId")
    String CategoryId;
    @SerializedName("uploadtype")
    String uploadtype;
    @SerializedName("type")
    String type;

    public String getCategory() {
        return Category;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(String uploadtype) {
        this.uploadtype = uploadtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
