package links;

/**
 * String joining the compiler left as calls (its name is the one the code gives it): each method
 * returns its two parts one after the other, a null part written as "null", as + would.
 */
public final class LinkDecoder {

    private LinkDecoder() {
    }

    /** first followed by second, for example ("Bearer ", "abc") gives "Bearer abc". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** The same joining as concat. */
    public static String join(String first, String second) {
        return first + second;
    }
}
