/*
 * Callers report a token through onSuccess, or a numeric failure type and text through onError.
 */
package articulate.mitra.message.helper;

// result callback interface
public interface ResultListener {
    void onSuccess(String token);
    void onError(int type, String message);
}
