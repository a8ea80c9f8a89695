package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Bulk SMS to the ticked numbers of the phone contacts, with one message for all. */
@RunWith(RobolectricTestRunner.class)
public class BulkSmsTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BulksmsListActivity.messageList.clear();
        // The contacts already read by the block list are reused by the bulk list.
        Blocked.blockedNumbers.clear();
        Blocked.blockedNumbers.put("9876543210", "Ravi");
        Blocked.blockedNumbers.put("9123456789", "Sita");
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    @Test
    public void messageGoesToTheTickedNumberOnly() {
        BulksmsListActivity bulk = Robolectric.buildActivity(BulksmsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulksmsListActivity.class).putExtra("type", "contact")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = bulk.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getAdapter().getItemCount());

        shadowOf(bulk).clickMenuItem(R.id.action_message);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An empty message is refused and the dialog stays for another try.
        dialog.findViewById(R.id.btnStart).performClick();
        assertEquals("Please enter something...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText("Diwali offer: 20% off this week");
        dialog.findViewById(R.id.btnStart).performClick();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_checkbox).performClick();
        String ticked = ((articulate.mitra.message.model.Bulksms_model) BulksmsListActivity.messageList.get(0)).getNumber();

        bulk.findViewById(R.id.sendtomsglist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(ticked, sent.getDestinationAddress());
        assertEquals("Diwali offer: 20% off this week", String.join("", sent.getParts()));
    }
}
