package app.model;

/**
 * A contact in a tick list (contact pickers, import and delete screens): a list id, the name, the
 * number and whether it is ticked.
 */
public class CheckableContact {
    public boolean selected;
    public String id;
    public String name;
    public String number;

    public CheckableContact(boolean selected, String id, String name, String number) {
        this.selected = selected;
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
