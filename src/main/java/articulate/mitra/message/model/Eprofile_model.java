package articulate.mitra.message.model;

import androidx.annotation.Keep;

import jc.b_2;

@Keep
public class Eprofile_model {

    /**
     * Every field starts null, and stays null for any value that is never assigned. Callers must
     * handle null for every getter.
     */
    public Eprofile_model() {
    }

    @b_2("ProfileImgFile")
    public String ProfileImgFile;
    @b_2("ProfileImgName")
    public String ProfileImgName;
    @b_2("auth_key")
    public String auth_key;
    @b_2("Name")
    public String Name;
    @b_2("Address")
    public String Address;
    @b_2("Mobile")
    public String Mobile;
    @b_2("Email")
    public String Email;
    @b_2("Designation")
    public String Designation;
    @b_2("WhatsApp")
    public String WhatsApp;
    @b_2("Website")
    public String Website;
    @b_2("FacebookUrl")
    public String FacebookUrl;
    @b_2("instagramUrl")
    public String instagramUrl;
    @b_2("TwitterUrl")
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
