package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.model.ContactItem;
import articulate.mitra.message.R;

/** The last campaign's report lists each number's status and is shared as export.csv. */
@RunWith(RobolectricTestRunner.class)
public class SendReportListTest {

    @Test
    public void reportIsExportedAndShared() throws Exception {
        MessageActivity.contacts.clear();
        String[][] rows = {{"Asha", "+919800000001", "Sent"}, {"Ravi", "+919800000002", "Failed"}};
        for (String[] row : rows) {
            ContactItem item = new ContactItem();
            item.name = row[0];
            item.number = row[1];
            item.status = row[2];
            MessageActivity.contacts.add(item);
        }
        SendReportList activity = Robolectric.buildActivity(SendReportList.class).setup().get();
        assertEquals(2, activity.reportAdapter.getItemCount());

        shadowOf(activity).clickMenuItem(R.id.export);
        Idle.until(() -> !activity.progressDialog.isShowing());

        File file = new File(activity.getFilesDir(), "export.csv");
        assertEquals(Arrays.asList("Asha,+919800000001,Sent", "Ravi,+919800000002,Failed"), Files.readAllLines(file.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
