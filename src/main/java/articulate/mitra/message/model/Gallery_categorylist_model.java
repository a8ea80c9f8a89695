package articulate.mitra.message.model;

import androidx.annotation.Keep;

import jc.b_2;

@Keep
public class Gallery_categorylist_model {

    /**
     * All six fields start null. Any field that is never assigned stays null, so callers must
     * null-check each getter.
     */
    public Gallery_categorylist_model() {
    }

    @b_2("Category")
    String Category;
    @b_2("urls")
    String urls;
    @b_2("Img")
    String Img;
    @b_2("CategoryId")
    String CategoryId;
    @b_2("uploadtype")
    String uploadtype;
    @b_2("type")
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
