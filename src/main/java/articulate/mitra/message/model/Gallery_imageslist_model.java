/*
 * Holds one gallery image entry as an int plus four strings, filled by Gson from the matching keys
 * or through the setters, with no validation of any value.
 */
package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

@Keep
public class Gallery_imageslist_model {


    /**
     * A primitive int, so it reads 0 when Gson finds no "drawableimages" key or when the object is
     * built without calling the setter.
     */
    @SerializedName("drawableimages")
    int drawableimages;

    @SerializedName("urls")
    String urls;

@SerializedName("Img")
    String Img;

 @SerializedName("Imgid")
    String Imgid;


@SerializedName("Catid")
    String Catid;



    public int getDrawableimages() {
        return drawableimages;
    }

    public void setDrawableimages(int drawableimages) {
        this.drawableimages = drawableimages;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }


public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        this.Img = img;
    }

public String getImgid() {
        return Imgid;
    }

    public void setImgid(String imgid) {
        this.Imgid = imgid;
    }


public String getCatid() {
        return Catid;
    }

    public void setCatid(String catid) {
        this.Catid = catid;
    }


}
