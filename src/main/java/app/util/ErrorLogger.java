package app.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Static helpers the screens share for reporting a caught exception: the forms that take a
 * Context show the message as a toast for the given duration (0 short, 1 long), the forms that
 * take a label write it to the log. The prefix builder is put before the exception's message.
 * It also holds two small view helpers the settings screens use.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void showError(Throwable e, StringBuilder prefix, Context context, int duration) {
        prefix.append(e.getMessage());
        Toast.makeText(context, prefix.toString(), duration).show();
    }

    public static void log(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void report(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void toastError(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void logErrorWithToast(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void logError(Throwable e, StringBuilder prefix, Context context, int duration) {
        showError(e, prefix, context, duration);
    }

    public static void logError(Throwable e, StringBuilder prefix, String label) {
        prefix.append(e.getMessage());
        Log.e(label, prefix.toString());
    }

    public static void log(Throwable e, StringBuilder prefix, String label) {
        logError(e, prefix, label);
    }

    /**
     * Sets the drawable resource as the view's background.
     */
    public static void applyBackground(Context context, int drawableId, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableId));
    }

    public static void applyDrawable(Context context, int drawableId, View view) {
        applyBackground(context, drawableId, view);
    }

    public static String join(String text, Object value) {
        return text + value;
    }
}
