package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import articulate.mitra.message.TestDb;

/** Numbers of a chosen text or CSV file are imported into a group. */
@RunWith(RobolectricTestRunner.class)
public class ImportTextFileActivityTest {
    private long work;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        addGroup("Friends");
        work = addGroup("Work");
    }

    private ImportTextFileActivity chooseFile(boolean istext, String content) throws Exception {
        ImportTextFileActivity activity = Robolectric.buildActivity(ImportTextFileActivity.class,
                new Intent().putExtra("istext", istext)).setup().get();
        idle();
        File file = File.createTempFile("numbers", istext ? ".txt" : ".csv");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        activity.chooseFileButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(istext ? "text/plain" : "text/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return activity;
    }

    @Test
    public void importsTheNumbersOfACsvFileIntoTheGroup() throws Exception {
        ImportTextFileActivity activity = chooseFile(false, "name,number\nAnn,98765 43210\nBob,+44 7700-900123\n\n");
        assertEquals(Arrays.asList("Ann", "Bob"), activity.names);
        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 2, 2);
        activity.importButton.performClick();
        idle();

        // Ten-digit numbers get +91.
        assertEquals(Arrays.asList(Arrays.asList("Ann", "+919876543210", String.valueOf(work), "Work"),
                        Arrays.asList("Bob", "+447700900123", String.valueOf(work), "Work")),
                rows("SELECT contact_name, contact_number, contact_group_id, contact_group_name FROM Wcontacts_details ORDER BY contact_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numbersOfATextFileWithoutNamesAreSavedAsUnknown() throws Exception {
        ImportTextFileActivity activity = chooseFile(true, "9876543210\n+919812345678\n");
        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 1, 1);
        activity.importButton.performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("unknown", "+919876543210", "Friends"), Arrays.asList("unknown", "+919812345678", "Friends")),
                rows("SELECT contact_name, contact_number, contact_group_name FROM Wcontacts_details ORDER BY contact_id"));
    }

    @Test
    public void rowsAfterABlankCsvRowAreStillRead() throws Exception {
        // The user picks a CSV with a row of only commas in the middle: the rows after it are read too.
        ImportTextFileActivity activity = chooseFile(false, "name,number\nAnn,98765 43210\n,\nBob,98765 43211\n");
        assertEquals(Arrays.asList("Ann", "Bob"), activity.names);
    }
}
