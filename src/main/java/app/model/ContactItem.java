package app.model;

/**
 * One recipient of a WhatsApp campaign and its send status ("Pending" until the send report
 * updates it).
 */
public class ContactItem {
    public String name;
    public String number;
    public String status;

    public ContactItem() {
    }
}
