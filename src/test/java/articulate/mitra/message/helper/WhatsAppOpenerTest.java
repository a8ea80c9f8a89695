package articulate.mitra.message.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WhatsApp / WhatsApp Business chooser: each button opens the wa.me chat in its own app. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppOpenerTest {

    private static void install(Activity activity, String packageName) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void businessButtonOpensTheChatInWhatsAppBusinessAndClosesTheChooser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        install(activity, "com.whatsapp.w4b");
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        new WhatsAppOpener(dialog, activity, "9876543210", "Hi%20there", 1).onClick(null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", started.getPackage());
        assertEquals("https://wa.me/919876543210?text=Hi%20there", started.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nothingStartsWhenTheChosenAppIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        install(activity, "com.whatsapp.w4b");
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        new WhatsAppOpener(dialog, activity, "9876543210", "Hi", 0).onClick(null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
