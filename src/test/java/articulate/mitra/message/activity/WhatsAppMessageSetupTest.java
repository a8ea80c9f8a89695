package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The auto-WhatsApp text flags and the image per call type. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppMessageSetupTest {
    private File missedImage;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("insert into W_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)",
                "Thanks for the call", "Sorry I missed your call", "Thanks for calling", "", "1", "1", "1", "1");
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Downloadeddata");
        folder.mkdirs();
        missedImage = new File(folder, "missed.png");
    }

    private static String query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    @Test
    public void incomingTextIsSwitchedOffAndTheMissedImageDeleted() throws Exception {
        WhatsAppMessage setup = Robolectric.buildActivity(WhatsAppMessage.class).setup().get();
        setup.findViewById(R.id.incoming_checkBox).performClick();
        assertEquals("0", query("select isIint from W_MessageModel"));

        View delete = setup.findViewById(R.id.txt_missed_delete);
        // The image saved for missed calls (the crop result) can be deleted.
        missedImage.createNewFile();
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(missedImage.exists());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void tappingTheOutgoingImageOpensTheGalleryForThatCallType() {
        WhatsAppMessage setup = Robolectric.buildActivity(WhatsAppMessage.class).setup().get();
        setup.findViewById(R.id.iv_receivedimg).performClick();
        assertEquals("o", setup.initialTag);
        Intent pick = shadowOf(setup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }
}
