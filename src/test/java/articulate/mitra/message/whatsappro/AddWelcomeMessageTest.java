package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

/** The welcome message and its rules are stored for the notification service. */
@RunWith(RobolectricTestRunner.class)
// Text is measured with real fonts, as on a phone.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWelcomeMessageTest {

    @Test
    public void welcomeMessageIsStored() throws Exception {
        TestDb.create();
        AddWelcomeMessage activity = Robolectric.buildActivity(AddWelcomeMessage.class).setup().get();
        // On a 360dp-wide phone all seven day boxes show whole: Saturday too.
        View content = activity.findViewById(android.R.id.content);
        int width = (int) (360 * activity.getResources().getDisplayMetrics().density);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, width, content.getMeasuredHeight());
        for (int id : new int[]{R.id.sunCheckBox, R.id.monCheckBox, R.id.tueCheckBox, R.id.wedCheckBox, R.id.thuCheckBox, R.id.friCheckBox, R.id.satCheckBox}) {
            View box = activity.findViewById(id);
            int shown = box.getWidth();
            box.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            assertTrue(shown >= box.getMeasuredWidth() && box.getRight() <= ((View) box.getParent()).getWidth());
        }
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
