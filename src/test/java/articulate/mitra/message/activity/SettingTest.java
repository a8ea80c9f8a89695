package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

/** The settings screens: sending rules and daily limits stored in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET USERNAME=?, MOBILENO=?", "Asha Traders", "9876543210");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDailyLimitOfEachSimIsStored() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.selectLimitCv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100", ((EditText) dialog.findViewById(R.id.txt_sim1_sms_countet)).getText().toString());

        ((EditText) dialog.findViewById(R.id.txt_sim1_sms_countet)).setText("50");
        ((EditText) dialog.findViewById(R.id.txt_sim2_sms_countet)).setText("");
        dialog.findViewById(R.id.button).performClick();

        assertEquals(50, prefs(setting).getInt("sim1limit", -1));
        assertEquals(0, prefs(setting).getInt("sim2limit", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDailyLimitTooLargeForANumberIsRefused() {
        // The user types a SIM limit of 99999999999 and saves: a toast asks for a valid limit and nothing is stored.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.selectLimitCv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_sim1_sms_countet)).setText("99999999999");
        dialog.findViewById(R.id.button).performClick();

        assertEquals("Please enter a valid limit", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(prefs(setting).contains("sim1limit"));
    }

    @Test
    public void theSendingRulesAreStored() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.sentmsgCv).getVisibility());

        setting.findViewById(R.id.selectRepeatCv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prefs(setting).getBoolean("isRepeat", false));
        assertEquals("Yes", text(setting, R.id.Repeatstatus));

        setting.findViewById(R.id.switch_everycall_messages).performClick();
        assertFalse(prefs(setting).getBoolean("sms_call_type", true));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.sentmsgCv).getVisibility());
        ((EditText) setting.findViewById(R.id.edt_gap)).setText("3");
        assertEquals("3", prefs(setting).getString("sgap_limits", ""));

        setting.findViewById(R.id.selectSimCv).performClick();
        assertFalse(prefs(setting).getBoolean("selectBothsim", true));
        assertEquals("only selected", text(setting, R.id.showSim));
    }

    @Test
    public void theReducedSettingsStoreTheSmsLimitAndTheUseOfBothSims() {
        SettingView view = Robolectric.buildActivity(SettingView.class).setup().get();
        assertEquals("only selected", text(view, R.id.showSim));

        view.findViewById(R.id.selectLimitCv).performClick();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(limit).getView()).getChildAt(0)).setText("250");
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(250, prefs(view).getInt("SelectNMSLimit", -1));
        assertEquals("250", text(view, R.id.showLimit));
        // A cleared field is refused: label and stored limit stay.
        view.findViewById(R.id.selectLimitCv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(250, prefs(view).getInt("SelectNMSLimit", -1));
        assertEquals("250", text(view, R.id.showLimit));

        view.findViewById(R.id.selectSimCv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prefs(view).getBoolean("selectBothsim", false));
        assertEquals("yes", text(view, R.id.showSim));
    }

    @Test
    public void shareSendsTheDownloadLinkSignedWithTheUserName() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.selectShareCv).performClick();

        Intent chooser = shadowOf(setting).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://downloads.example/app/smartsms_new_ver12.apk"));
        assertTrue(text.endsWith("Thanks & Regrds\nAsha Traders"));
    }

    @Test
    public void theTipCardOpensTheDeviceTipsWhichAskForTheOverlayPermission() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.selectTipCv).performClick();
        Intent tips = shadowOf(setting).getNextStartedActivity();
        assertEquals(Devices_Detail.class.getName(), tips.getComponent().getClassName());

        Devices_Detail detail = Robolectric.buildActivity(Devices_Detail.class, tips).setup().get();
        detail.findViewById(R.id.btn_overlay).performClick();
        Intent overlay = shadowOf(detail).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        assertEquals("package:" + detail.getPackageName(), overlay.getDataString());
        detail.findViewById(R.id.btn_close).performClick();
        assertTrue(detail.isFinishing());
    }
}
