package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

@Keep
public class Eprofile_model {

    /**
     * Every field starts null, and stays null for any value that is never assigned. Callers must
     * handle null for every getter.
     */
    public Eprofile_model() {
    }

    @SerializedName("ProfileImgFile")
    public String ProfileImgFile;
    @SerializedName("ProfileImgName")
    public String ProfileImgName;
    @SerializedName("auth_key")
    public String auth_key;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Address")
    public String Address;
    @SerializedName("Mobile")
    public String Mobile;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Designation")
    public String Designation;
    @SerializedName("WhatsApp")
    public String WhatsApp;
    @SerializedName("Website")
    public String Website;
    @SerializedName("FacebookUrl")
    public String FacebookUrl;
    @SerializedName("instagramUrl")
    public String instagramUrl;
    @SerializedName("TwitterUrl")
    public String TwitterUrl;


    /**
     * The getters and setters read and write the same public fields that other code can also
     * assign directly. The setters do no checks, so null or empty values pass through.
     */
    public String getProfileImgFile() {
        return ProfileImgFile;
    }

    public void setProfileImgFile(String profileImgFile) {
        ProfileImgFile = profileImgFile;
    }

    public String getProfileImgName() {
        return ProfileImgName;
    }

    public void setProfileImgName(String profileImgName) {
        ProfileImgName = profileImgName;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getWhatsApp() {
        return WhatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        WhatsApp = whatsApp;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getFacebookUrl() {
        return FacebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        FacebookUrl = facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getTwitterUrl() {
        return TwitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        TwitterUrl = twitterUrl;
    }
}
