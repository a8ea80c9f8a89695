package articulate.mitra.message.model;

/**
 * The user's business profile as the greeting editor shows it on the signature card: the
 * "Letterhead" and "Designation" rows, the downloaded profile photo and business logo.
 */
public final class UserProfile {
    public String name = "";
    public String designation = "";
    public String mobile = "";
    public String whatsapp = "";
    public String email = "";
    public String website = "";
    public String address = "";
    public String profilePhotoPath = "";
    public String logoPath = "";

    /** Null becomes "". */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The profile used when no stored profile can be read: every detail empty. */
    public static UserProfile fallback() {
        return new UserProfile();
    }

    public final String getName() {
        return orEmpty(name).trim();
    }

    public final String getDesignation() {
        return orEmpty(designation).trim();
    }

    /** The mobile number, or the WhatsApp number when no mobile is stored. */
    public final String getContact() {
        String contact = orEmpty(mobile).trim();
        return contact.isEmpty() ? orEmpty(whatsapp).trim() : contact;
    }

    public final String getEmail() {
        return orEmpty(email).trim();
    }

    public final String getAddress() {
        return orEmpty(address).trim();
    }
}
