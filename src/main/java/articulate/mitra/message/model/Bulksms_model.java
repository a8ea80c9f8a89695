package articulate.mitra.message.model;

/**
 * One row of the bulk SMS list: a contact (or typed number), the message type it was loaded for,
 * and whether it is ticked for sending. The message text itself is kept in details.
 */
public class Bulksms_model {

    private String name;
    private String number;
    private String type;
    private String details;
    private boolean checked;

    public Bulksms_model() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
