package articulate.mitra.message.model;

/**
 * A phone contact as the contact pickers list it: name, number and whether it is ticked.
 */
public class ContactGeterSeter {

    private String name;
    private String number;
    private boolean checked;

    public ContactGeterSeter() {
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

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
