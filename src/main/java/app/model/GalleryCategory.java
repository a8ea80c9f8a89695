package app.model;

/**
 * One WhatsApp contact group of "Wgroup_details" with its contact count text.
 */
public class GalleryCategory {
    public String id;
    public String name;
    public String count;

    public GalleryCategory() {
    }
}
