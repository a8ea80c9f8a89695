package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;

/** The send history: today's campaigns and their total, then yesterday's through the filter. */
@RunWith(RobolectricTestRunner.class)
public class MessageReportListTest {

    @Test
    public void listsThePeriodsCampaignsWithTheirTotal() throws Exception {
        TestDb.create();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String today = CommonHelper.getCurrentDateOnly();
        TestDb.exec("INSERT INTO Wmessage_register (register_message, register_contacts, register_sent, register_date) VALUES ('a', '3', 3, ?)", today);
        TestDb.exec("INSERT INTO Wmessage_register (register_message, register_contacts, register_sent, register_date) VALUES ('b', '4', 4, ?)", today);
        TestDb.exec("INSERT INTO Wmessage_register (register_message, register_contacts, register_sent, register_date) VALUES ('c', '2', 2, ?)",
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(yesterday.getTime()));

        MessageReportList activity = Robolectric.buildActivity(MessageReportList.class).setup().get();
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Total Sent Messages : 7", activity.totalSentTextView.getText().toString());

        activity.findViewById(R.id.filterImageView).performClick();
        Dialog filter = activity.dialog;
        filter.findViewById(R.id.yesterdayRadioButton).performClick();
        filter.findViewById(R.id.applyButton).performClick();
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Total Sent Messages : 2", activity.totalSentTextView.getText().toString());

        // Applying again keeps the chosen period, whatever the total was.
        activity.findViewById(R.id.filterImageView).performClick();
        filter.findViewById(R.id.applyButton).performClick();
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Yesterday", ((TextView) activity.findViewById(R.id.dateSelectionTextView)).getText().toString());
    }
}
