package articulate.mitra.message.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import articulate.mitra.message.activity.Checkout_Page;

/**
 * Static helpers of the greeting editor: the shared database handle it opens, the licence gates
 * and the folders it reads and writes.
 */
public final class AppHelper {
    /** The editor's shared handle on datafile.sqlite; null while closed. */
    public static SQLiteDatabase database;

    private AppHelper() {
    }

    /**
     * True when the licence has no day left ("LICENSE".EXPIREON against LASTSEEN, the same
     * arithmetic as everywhere in the app), so the user has to go to the checkout page.
     */
    public static boolean needsCheckout(SQLiteDatabase db) {
        return CommonHelper.isLicenseExpired(db);
    }

    /**
     * The editor's launch guard. Returns true when the licence still has days left. Otherwise it
     * opens the checkout page and returns false; unless keepOpen is set, the editor is finished.
     * A database that cannot be opened or read refuses as well.
     */
    public static boolean checkLicense(Activity activity, boolean keepOpen) {
        SQLiteDatabase db = null;
        boolean licensed;
        try {
            db = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null,
                    SQLiteDatabase.OPEN_READONLY);
            licensed = CommonHelper.getRemainingLicenseDays(db) > 0 && !needsCheckout(db);
        } catch (Exception e) {
            licensed = false;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        if (!licensed) {
            activity.startActivity(new Intent(activity, Checkout_Page.class));
            if (!keepOpen) {
                activity.finish();
            }
        }
        return licensed;
    }

    /** Screenshots are allowed only for users the server gave dealer access. */
    public static boolean allowsScreenCapture(Context context) {
        try {
            return CommonHelper.isDealerAccess(context);
        } catch (Exception e) {
            return false;
        }
    }

    /** Where exported greeting videos are saved: the app's Movies folder, under "Greetings". */
    public static File getVideoExportDir(Context context) {
        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (movies == null) {
            movies = new File(context.getFilesDir(), "Movies");
        }
        return new File(movies, "Greetings");
    }

    /** The folder holding the profile photo.png and logo.png the profile screens download. */
    public static File getProfileDir(Context context) {
        return new File(context.getFilesDir(), "Downloadeddata");
    }
}
