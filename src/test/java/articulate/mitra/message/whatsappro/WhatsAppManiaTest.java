package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolkit's cards open its screens and the accessibility settings. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppManiaTest {

    @Test
    public void cardsOpenTheirScreens() {
        WhatsAppMania activity = Robolectric.buildActivity(WhatsAppMania.class).setup().get();
        activity.groupCampaignCard.performClick();
        assertEquals(GroupList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.contactsCard.performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsList.class.getName(), contacts.getComponent().getClassName());
        activity.chatContactGrabberCard.performClick();
        assertEquals(GrabChatContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.accessibilityCard.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
