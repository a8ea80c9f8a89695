package panels;

/**
 * One filter of the photos-to-video screen: its preview picture, name and filter type.
 */
public final class FilterItem {
    public final int imgRes;
    public final String name;
    public final int type;

    public FilterItem(int imgRes, String name, int type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }
}
