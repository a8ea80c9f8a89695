package articulate.mitra.message.model;

/**
 * One online greeting image: category, category id (description), wallpaper id (name), image URL
 * and two extra values (language id and the screen's extra value).
 */
public class UploadFirebaseImageListItem {

    private String mCategory;
    private String mDescription;
    private String mName;
    private String mImageUrl;
    private String extra1;
    private String extra2;

    public UploadFirebaseImageListItem() {
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }
}
