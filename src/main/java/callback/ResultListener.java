package callback;

/**
 * The gallery's filter-result listener: GreetingImagesAdapter posts the match count to the screen
 * it holds once a filter pass ends. kind tells the listener's uses apart; the gallery passes 24.
 */
public final class ResultListener {
    public final Object activity;
    public final int kind;

    public ResultListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
