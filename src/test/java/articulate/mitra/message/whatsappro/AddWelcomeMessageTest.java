package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

/** J72: the welcome message and its rules are stored for the notification service. */
@RunWith(RobolectricTestRunner.class)
public class AddWelcomeMessageTest {

    @Test
    public void welcomeMessageIsStored() throws Exception {
        TestDb.create();
        AddWelcomeMessage activity = Robolectric.buildActivity(AddWelcomeMessage.class).setup().get();
        ((EditText) activity.findViewById(R.id.message_edit_text)).setText("Welcome to our shop");
        ((EditText) activity.findViewById(R.id.delay_edit_text)).setText("45");
        ((CheckBox) activity.findViewById(R.id.sunCheckBox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.friCheckBox)).setChecked(true);
        activity.findViewById(R.id.enableRB).performClick();
        activity.findViewById(R.id.individualRB).performClick();

        activity.SaveButton(null);

        SharedPreferences prefs = activity.getSharedPreferences(Constant.shared_pref, 0);
        assertEquals("Welcome to our shop", prefs.getString("welcome_message_message", null));
        assertEquals(45, prefs.getInt("welcome_message_delay", 0));
        assertEquals("Sun,Fri,", prefs.getString("welcome_message_days", null));
        assertEquals("ACTIVE", prefs.getString("welcome_message_status", null));
        assertEquals("0", prefs.getString("welcome_message_sendto", null));
    }
}
