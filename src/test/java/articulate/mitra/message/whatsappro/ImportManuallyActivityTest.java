package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

/** Typed numbers are added to a group, a leading 0 replaced by the saved country code. */
@RunWith(RobolectricTestRunner.class)
public class ImportManuallyActivityTest {
    private long friends;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        friends = addGroup("Friends");
    }

    private ImportManuallyActivity typeNumbers(String numbers) {
        ImportManuallyActivity activity = Robolectric.buildActivity(ImportManuallyActivity.class).setup().get();
        idle();
        activity.numbersEditText.setText(numbers);
        return activity;
    }

    @Test
    public void addsTheTypedNumbersToTheGroup() {
        ImportManuallyActivity activity = typeNumbers("09876543210\n+44 7700 900123, 9812345678");
        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 1, 1);
        activity.importButton.performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("unknown", "+919876543210", String.valueOf(friends), "Friends"),
                        Arrays.asList("unknown", "+447700900123", String.valueOf(friends), "Friends"),
                        Arrays.asList("unknown", "+919812345678", String.valueOf(friends), "Friends")),
                rows("SELECT contact_name, contact_number, contact_group_id, contact_group_name FROM Wcontacts_details ORDER BY contact_id"));
        assertEquals("3 contacts imported successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedCountryCodeReplacesTheLeadingZero() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE)
                .edit().putString("country_calling_code", "+44").commit();
        ImportManuallyActivity activity = typeNumbers("07700900123");
        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 1, 1);
        activity.importButton.performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("+447700900123")), rows("SELECT contact_number FROM Wcontacts_details"));
    }

    @Test
    public void withoutAGroupNothingIsAdded() {
        ImportManuallyActivity activity = typeNumbers("9876543210");
        activity.importButton.performClick();
        idle();

        assertEquals("Please Select Group", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("SELECT * FROM Wcontacts_details").size());
    }
}
