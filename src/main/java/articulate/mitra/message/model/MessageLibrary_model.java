/*
 * Holds a titled message record, made of title, cdate, details, sms text, mID and a status flag,
 * with a default constructor and getter/setter pairs.
 */
package articulate.mitra.message.model;

public class MessageLibrary_model {

    /**
     * These fields are public, so callers can skip the accessors, which add no checks anyway.
     * status starts false and the strings start null.
     */
    public String title, cdate, details, sms, mID;
    public boolean status;

    public MessageLibrary_model() {
    }

    public String getCdate() {
        return cdate;
    }

    public String getDetails() {
        return details;
    }

    public String getSms() {
        return sms;
    }

    public String getTitle() {
        return title;
    }

    public String getmID() {
        return mID;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }
}
