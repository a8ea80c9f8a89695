/*
 * Stores the send settings chosen by radio button in BulksmsListActivity, where
 * SendBulkSmsClickListener reads them when sending. Mode 0 maps the SIM buttons to
 * selectedSimIndex 0 or 1, and other modes map the delay buttons to delayMillis.
 */
package articulate.mitra.message.activity;

import articulate.mitra.message.R;
import android.widget.RadioGroup;


// Stores the chosen SIM slot (mode 0) or the delay between messages (other modes).
public final class SendOptionsListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final BulksmsListActivity activity;

    public SendOptionsListener(BulksmsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                // An id that matches neither button leaves the stored value unchanged.
                if (checkedId == R.id.option_sim1) {
                    activity.selectedSimIndex = 0;
                } else if (checkedId == R.id.option_sim2) {
                    activity.selectedSimIndex = 1;
                }
                break;
            default:
                try {

                    // The delay is set in milliseconds by button id: option_2_second gives 3500,
                    // option_5_second 5000, option_10_second 10000 and option_21_second 15000.
                    if (checkedId == R.id.option_2_second) {
                        activity.delayMillis = 3500L;
                    } else if (checkedId == R.id.option_5_second) {
                        activity.delayMillis = 5000L;
                    } else if (checkedId == R.id.option_10_second) {
                        activity.delayMillis = 10000L;
                    } else if (checkedId == R.id.option_21_second) {
                        activity.delayMillis = 15000L;
                    }

                } catch (Exception ignored) {
                }

                break;
        }
    }
}
