package articulate.mitra.message.editor;

/** Which profile details the signature card shows. */
public final class DetailVisibility {
    public boolean showProfile = true;
    public boolean showName = true;
    public boolean showDesignation = true;
    public boolean showContact = true;
    public boolean showEmail = true;
    public boolean showAddress = true;

    public final DetailVisibility copy() {
        DetailVisibility copy = new DetailVisibility();
        copy.showProfile = showProfile;
        copy.showName = showName;
        copy.showDesignation = showDesignation;
        copy.showContact = showContact;
        copy.showEmail = showEmail;
        copy.showAddress = showAddress;
        return copy;
    }
}
