package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.SmsDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The portrait greeting editor, opened from the greetings home's orientation choice, shows the
 * user's details over the banner and shares the composed picture as portrait_greeting.jpg.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitImageGreetingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GreetingServer server;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE Letterhead SET Name=?, MobileNumber=?, EmailId=?", "Asha Traders", "9876543210", "asha@example.com");
        TestDb.exec("INSERT INTO Designation (Designation) VALUES (?)", "Proprietor");
        TestDb.exec("UPDATE USERDATA SET USERNAME = ?, MOBILENO = ?", "Asha Rao", "9000000001");
        server = new GreetingServer(folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portraitChoiceOpensTheEditorThatSharesPortraitGreetingJpg() throws Exception {
        GreetingsHome home = Robolectric.buildActivity(GreetingsHome.class,
                new Intent().putExtra("type", "festival").putExtra("uploadtype", "festival")).setup().get();
        home.floatingGreetingButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Portrait_image_greeting.class.getName(), started.getComponent().getClassName());

        Portrait_image_greeting editor = Robolectric.buildActivity(Portrait_image_greeting.class, started).setup().get();
        // The name prompt puts the typed text on the draggable label.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Happy Diwali");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy Diwali", Portrait_image_greeting.dragLabel.getText().toString());
        // USERDATA's name and mobile win over Letterhead's; designation and email come from the
        // letterhead tables.
        assertEquals("Asha Rao", Portrait_image_greeting.nameText.getText().toString());
        assertEquals("9000000001", Portrait_image_greeting.phoneText.getText().toString());
        assertEquals("Proprietor", Portrait_image_greeting.designationText.getText().toString());
        assertEquals("asha@example.com", Portrait_image_greeting.emailText.getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_share);

        assertSharesJpg(editor, "portrait_greeting.jpg", editor.screenshotLayout.getWidth());
    }

    /** The picture was saved as Smart_SMS/<name> at the given width and offered to a share chooser through the app's file provider. */
    static void assertSharesJpg(Activity screen, String name, int width) {
        File jpg = new File(SmsDatabaseHelper.getStorageDirectory(), "Smart_SMS/" + name);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpg.getAbsolutePath(), size);
        assertEquals(width, size.outWidth);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("articulate.mitra.message.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + name));
    }
}
