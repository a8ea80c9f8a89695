package app.model;

/**
 * One row of "Wcontacts_details": a contact saved in a WhatsApp group.
 */
public class ContactRecord {
    public String id;
    public String name;
    public String number;
    public String groupId;
    public String groupName;
    public String status;
    // Family name for the vCard export. The table keeps none, so it is empty.
    public String lastName = "";

    public ContactRecord(String id, String name, String number, String groupId, String groupName, String status) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.groupId = groupId;
        this.groupName = groupName;
        this.status = status;
    }
}
