package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

/** The campaign limits are stored from the settings dialogs; one-shot must stay below daily. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static Dialog enter(SettingsActivity activity, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputEditText) dialog.findViewById(R.id.limits_edit_text)).setText(value);
        dialog.findViewById(R.id.saveButton).performClick();
        return dialog;
    }

    @Test
    public void limitsAndGapAreStoredAndShown() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.DailyLimit(null);
        enter(activity, "200");
        activity.OneShotLimit(null);
        enter(activity, "80");
        activity.MessageSendGap(null);
        enter(activity, "1500");

        SharedPreferences prefs = activity.getSharedPreferences(Constant.shared_pref, 0);
        assertEquals("200", prefs.getString("daily_message_limits", null));
        assertEquals("80", prefs.getString("one_shot_limits", null));
        assertEquals("1500", prefs.getString("message_send_gap", null));
        assertEquals("200 Messages", ((TextView) activity.findViewById(R.id.dailylimitTextView)).getText().toString());

        // The chosen WhatsApp option is written in white on its dark blue background.
        activity.findViewById(R.id.waBusinessLayout).performClick();
        assertEquals("com.whatsapp.w4b", prefs.getString("whatsapp", null));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.waBusinessRadioButton)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.whatsapp1RadioButton)).getCurrentTextColor());
    }

    @Test
    public void oneShotNotBelowDailyAndDailyBeyondIntRangeAreRefused() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.OneShotLimit(null);
        Dialog dialog = enter(activity, "100");

        TextInputEditText input = dialog.findViewById(R.id.limits_edit_text);
        assertNotNull(input.getError());
        assertEquals("50", activity.getSharedPreferences(Constant.shared_pref, 0).getString("one_shot_limits", "50"));

        // A daily limit beyond int range is refused too.
        activity.DailyLimit(null);
        assertNotNull(((TextInputEditText) enter(activity, "99999999999").findViewById(R.id.limits_edit_text)).getError());
        assertEquals("100", activity.getSharedPreferences(Constant.shared_pref, 0).getString("daily_message_limits", "100"));
    }
}
