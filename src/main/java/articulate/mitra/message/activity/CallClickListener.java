package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Kind 4, "Call" of the legacy login's different-number dialog: opens the dialer with the number.
 */
public final class CallClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LogIn_new activity;
    public final String number;

    public CallClickListener(int kind, LogIn_new activity, String number) {
        this.kind = kind;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
