package articulate.mitra.message.model;

import android.net.Uri;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ContactsModel implements Serializable {
    private String details;
    private String contact;

    private Uri imageuri;
    private boolean ischeck;
    /**
     * Defaults to false. Only the four-argument constructor and the setter change it, so the other
     * constructors always start it false.
     */
    private boolean istodaysent = false;

    public ContactsModel(String contact, String details, boolean ischeck) {
        this.contact = contact;
        this.details = details;
        this.ischeck = ischeck;
    }

    public ContactsModel(String contact, String details, boolean ischeck, boolean istodaysent) {
        this.contact = contact;
        this.details = details;
        this.ischeck = ischeck;
        this.istodaysent = istodaysent;
    }

    /**
     * Leaves contact, details and imageuri null and ischeck false. Callers must set them before
     * use.
     */
    public ContactsModel() {

    }

    public boolean isIstodaysent() {
        return istodaysent;
    }

    public void setIstodaysent(boolean istodaysent) {
        this.istodaysent = istodaysent;
    }

    public ContactsModel(String contact, String details, Uri imageuri, boolean ischeck) {
        this.contact = contact;
        this.details = details;
        this.imageuri = imageuri;
        this.ischeck = ischeck;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Uri getImageuri() {
        return imageuri;
    }

    public void setImageuri(Uri imageuri) {
        this.imageuri = imageuri;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
