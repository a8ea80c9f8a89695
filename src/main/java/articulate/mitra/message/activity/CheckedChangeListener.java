/*
 * One radio-group listener serves two screens, and the caseId given at construction picks which.
 * Case 0 sets the LeadGeneration host's busy flag from the speed choice. Any other caseId stores
 * the chosen WhatsApp package name under "whatsapp" in the AutoWhatsApp host's preferences. Each
 * branch casts host, so the caseId must match the activity that was passed in.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import articulate.mitra.message.R;
import articulate.mitra.message.whatsappro.AutoWhatsApp;

public final class CheckedChangeListener
        implements RadioGroup.OnCheckedChangeListener {
    public final int caseId;
    public final AppCompatActivity host;

    public CheckedChangeListener(final AppCompatActivity host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (caseId) {
            case 0: {
                try {
                // An unknown id leaves busy as it was. A host of the wrong type throws
                // ClassCastException, which the empty catch swallows.
                if (checkedId == R.id.normalspeed) {
                    ((LeadGeneration)host).busy = false;
                } else if (checkedId == R.id.fastspeed) {
                    ((LeadGeneration)host).busy = true;
                }
            } catch (final Exception ff) {
            }
            return;
        }
            default: {
                try {
                if (checkedId == R.id.key2RB) {
                    final SharedPreferences.Editor editor = ((AutoWhatsApp)host).preferences.edit();
                    editor.putString("whatsapp", "com.whatsapp.w4b");
                    // commit writes synchronously, so the choice is on disk before the handler
                    // returns.
                    editor.commit();
                } else if (checkedId == R.id.key1RB) {
                    final SharedPreferences.Editor editor = ((AutoWhatsApp)host).preferences.edit();
                    editor.putString("whatsapp", "com.whatsapp");
                    editor.commit();
                }
            } catch (final Exception ignored) {
            }
        }
        }
    }
}
