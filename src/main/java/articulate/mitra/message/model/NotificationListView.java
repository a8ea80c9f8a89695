package articulate.mitra.message.model;

/**
 * One received push notification as the notification list shows it.
 */
public class NotificationListView {

    private String title;
    private String body;
    private String date;
    private String imageurl;

    public NotificationListView() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
