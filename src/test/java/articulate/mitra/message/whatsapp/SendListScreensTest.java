package articulate.mitra.message.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.SendSMS;
import articulate.mitra.message.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

/** The lead-sending screens: each number gets its own text, by SMS or through WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class SendListScreensTest {
    private static final String LEADS = "[{\"contact\":\"9876543210\",\"details\":\"Dear Ravi\\nOur offer\",\"ischeck\":true},"
            + "{\"contact\":\"9123456789\",\"details\":\"Dear Sita\\nOur offer\",\"ischeck\":true}]";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    @Test
    public void smsGoesToTheNumbersLeftTicked() {
        SendSMS screen = Robolectric.buildActivity(SendSMS.class, new Intent(app, SendSMS.class)
                .putExtra("contactmsg", LEADS).putExtra("type", 11)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Untick the first number.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("9123456789", sent.getDestinationAddress());
        assertEquals("Dear Sita\nOur offer", String.join("", sent.getParts()));
    }

    @Test
    public void whatsAppOpensEachChatInTurnForTheAccessibilityService() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "articulate.mitra.message/articulate.mitra.message.whatsapp.WhatsAppAccessibilityService");
        ActivityController<WhatsAppactivity> controller = Robolectric.buildActivity(WhatsAppactivity.class,
                new Intent(app, WhatsAppactivity.class).putExtra("contactmsg", LEADS).putExtra("type", 11)).setup();
        SharedPreferences prefs = app.getSharedPreferences(Constant.shared_pref, 0);

        controller.get().findViewById(R.id.btn_send).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Dear+Ravi%0AOur+offer",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("accessibility_service", false));

        // The service sent it and came back: the next number follows.
        controller.pause().resume();
        assertEquals("https://api.whatsapp.com/send?phone=919123456789&text=Dear+Sita%0AOur+offer",
                shadowOf(app).getNextStartedActivity().getDataString());
        controller.pause().resume();
        assertFalse(prefs.getBoolean("accessibility_service", true));
    }
}
