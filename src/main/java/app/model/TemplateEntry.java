package app.model;

/**
 * One saved message template of "Wmessage_templates".
 */
public class TemplateEntry {
    public String id;
    public String name;
    public String message;

    public TemplateEntry() {
    }
}
