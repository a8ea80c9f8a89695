package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

/** The unsubscribed (INACTIVE) contacts are listed and shared as Unsubscribed.csv. */
@RunWith(RobolectricTestRunner.class)
public class UnsubscribeContactsListTest {

    @Test
    public void unsubscribedContactsAreListedAndExported() throws Exception {
        TestDb.create();
        TestDb.exec("INSERT INTO Wcontacts_details (contact_name, contact_number, contact_status) VALUES ('Asha', '+919800000001', 'INACTIVE')");
        TestDb.exec("INSERT INTO Wcontacts_details (contact_name, contact_number, contact_status) VALUES ('Ravi', '+919800000002', 'ACTIVE')");

        UnsubscribeContactsList activity = Robolectric.buildActivity(UnsubscribeContactsList.class).setup().get();
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals(1, activity.contactsAdapter.getItemCount());

        activity.unsubscribedSwitch.performClick();
        assertTrue(activity.getSharedPreferences(Constant.shared_pref, 0).getBoolean("auto_unsubscribed", false));

        shadowOf(activity).clickMenuItem(R.id.export);
        Idle.until(() -> !activity.progressDialog.isShowing());
        File file = new File(activity.getFilesDir(), "Unsubscribed.csv");
        assertEquals(Collections.singletonList("Asha,+919800000001"), Files.readAllLines(file.toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
