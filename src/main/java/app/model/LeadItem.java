package app.model;

/**
 * One row of "Wmessage_register": a sent campaign message, how many contacts it went to and how
 * many were sent.
 */
public class LeadItem {
    public String id;
    public String message;
    public String contacts;
    public String sent;
    public String whatsappType;
    public String dateTime;

    public LeadItem() {
    }
}
