package articulate.mitra.message;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * Test support: Robolectric's SMS manager, plus the splitting of a text into SMS parts, which the
 * framework asks the phone's SMS service for (absent under Robolectric): parts of 160 characters.
 */
@Implements(SmsManager.class)
public class SmsServiceShadow extends ShadowSmsManager {
    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        ArrayList<String> parts = new ArrayList<>();
        for (int start = 0; start < text.length(); start += 160) {
            parts.add(text.substring(start, Math.min(text.length(), start + 160)));
        }
        return parts;
    }
}
