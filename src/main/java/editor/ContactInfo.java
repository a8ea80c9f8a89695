package editor;

/**
 * The user's contact details that a contact-card frame shows, read from the Letterhead and
 * Designation tables. Website and logo have no column there, so they stay null unless set.
 */
public class ContactInfo {
    public String name;
    public String address;
    public String mobileNumber;
    public String whatsapp;
    public String emailId;
    public String designation;
    public String email;
    public String website;
    public String logo;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobileNumber;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogo() {
        return logo;
    }
}
