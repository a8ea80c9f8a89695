package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The phone contacts, and a tap opens the chat in WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppContactsTest {

    /** The phone's contacts, as the contacts provider answers. */
    public static class PhoneContacts extends ContentProvider {
        Object[][] rows() {
            return new Object[][]{{"Ravi", "98765 43210"}, {"Sita", "+91 91234 56789"}};
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (Object[] row : rows()) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone whose one contact is saved with the country code but no plus. */
    public static final class CountryCodeContact extends PhoneContacts {
        @Override
        Object[][] rows() {
            return new Object[][]{{"Anil", "919876543210"}};
        }
    }

    /** Installs WhatsApp Business, opens the contacts screen on the given contacts and lays its list out. */
    private static RecyclerView openWith(Class<? extends PhoneContacts> contacts) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildContentProvider(contacts).create(ContactsContract.AUTHORITY);
        // Only WhatsApp Business is installed, and it takes shared text.
        ComponentName picker = new ComponentName("com.whatsapp.w4b", "com.whatsapp.ContactPicker");
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        sendText.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, sendText);

        WhatsApp screen = Robolectric.buildActivity(WhatsApp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void tappingAContactOpensItsWhatsAppChat() throws Exception {
        RecyclerView list = openWith(PhoneContacts.class);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=", chat.getDataString());
    }

    @Test
    public void aContactSavedWithTheCountryCodeButNoPlusOpensTheChatForItsOwnNumber() throws Exception {
        // The user taps a contact saved as 919876543210: WhatsApp opens for +919876543210.
        openWith(CountryCodeContact.class).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=", chat.getDataString());
    }
}
