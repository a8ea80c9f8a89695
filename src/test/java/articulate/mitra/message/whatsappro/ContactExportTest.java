package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addContact;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** A group's contacts are written to TXT, CSV or VCF and shared, or saved to the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactExportTest {
    private ContactsList activity;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        long friends = addGroup("Friends");
        addContact("Ann", "+919800000001", friends, "Friends", "ACTIVE");
        addContact("Unknown", "+919811111111", friends, "Friends", "ACTIVE");
        Intent intent = new Intent().putExtra("group_id", String.valueOf(friends)).putExtra("group_name", "Friends");
        activity = Robolectric.buildActivity(ContactsList.class, intent).setup().get();
        idle();
    }

    private String export(int button, String fileName) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_save);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        File file = new File(activity.getFilesDir(), fileName);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("articulate.mitra.message.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(fileName));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void textFileHoldsNameAndNumberLines() throws Exception {
        assertEquals("Ann,+919800000001\nUnknown,+919811111111\n", export(R.id.textFileButton, "smartsms.txt"));
    }

    @Test
    public void csvFileHoldsNameAndNumberLines() throws Exception {
        assertEquals("Ann,+919800000001\nUnknown,+919811111111\n", export(R.id.csvFileButton, "smartsms.csv"));
    }

    @Test
    public void vcfFileHoldsOneCardPerContact() throws Exception {
        String vcf = export(R.id.vcfFileButton, "smartsms.vcf");
        assertEquals(2, vcf.split("BEGIN:VCARD\r\n", -1).length - 1);
        assertTrue(vcf.contains("VERSION:2.1\r\n"));
        // No family name is kept: the given name alone.
        assertTrue(vcf.contains("\r\nN:;Ann;;;\r\nFN:Ann \r\n"));
        assertTrue(vcf.contains("TEL;CELL:+919811111111\r\nEND:VCARD\r\n"));
    }

    @Test
    public void savesUnsavedContactsToThePhoneOnce() {
        Robolectric.setupContentProvider(GroupsTestSupport.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.vcfSaveButton).performClick();
        idle();

        assertEquals("2 contacts are saved successfully", ShadowToast.getTextOfLatestToast());
        // An "Unknown" contact is saved under the group's name and its place among the unsaved ones.
        assertEquals(List.of("Ann", "Friends_2"), values(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE));
        assertEquals(List.of("+919800000001", "+919811111111"), values(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));

        // Numbers the phone already has are not saved again.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.vcfSaveButton).performClick();
        idle();
        assertEquals(2, values(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).size());
    }

    /** The data1 values (name or number) of the rows of one kind the app inserted. */
    private static List<String> values(String mimeType) {
        List<String> found = new ArrayList<>();
        for (ContentValues values : GroupsTestSupport.PhoneContacts.INSERTED) {
            if (mimeType.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) found.add(values.getAsString(ContactsContract.Data.DATA1));
        }
        return found;
    }
}
