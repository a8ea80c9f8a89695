package articulate.mitra.message.model;

import androidx.annotation.Keep;

import jc.b_2;

/**
 * The fields are package-private, so code outside this package goes through the accessors.
 */
@Keep
public class Gallery_imageslist_model {


    /**
     * An int, so it reads 0 when never set; the String fields read null instead.
     */
    @b_2("drawableimages")
    int drawableimages;

    @b_2("urls")
    String urls;

@b_2("Img")
    String Img;

 @b_2("Imgid")
    String Imgid;


@b_2("Catid")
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
