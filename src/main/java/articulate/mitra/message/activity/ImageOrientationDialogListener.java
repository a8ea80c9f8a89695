/*
 * Dialog button handler for GreetingsHome that opens the portrait editor when mode is 0 and the
 * landscape editor for any other mode. Both branches pass the same three fixed extras, start the
 * editor for a result with request code 0, play the slide-left transition and then dismiss the
 * dialog.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;

import articulate.mitra.message.R;

public final class ImageOrientationDialogListener implements DialogInterface.OnClickListener {
    // 0: portrait, otherwise: landscape.
    public final int mode;
    public final GreetingsHome activity;

    public ImageOrientationDialogListener(GreetingsHome greetingsHome, int i) {
        this.mode = i;
        this.activity = greetingsHome;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(this.activity, Portrait_image_greeting.class);
                intent.putExtra("category", "Motor Insurance");
                intent.putExtra("description", "Motor Insurance");
                intent.putExtra("detail", "Motor Insurance");
                // Both editors use request code 0, so a returning result cannot be told apart by
                // its code.
                this.activity.startActivityForResult(intent, 0);
                // Called right after the start call so that the slide animation applies to this
                // transition.
                this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                // The which argument i is ignored; only mode decides the orientation.
                dialogInterface.dismiss();
                return;
            default:
                Intent intent2 = new Intent(this.activity, Landscape_Image_Greeting.class);
                intent2.putExtra("category", "Motor Insurance");
                intent2.putExtra("description", "Motor Insurance");
                intent2.putExtra("detail", "Motor Insurance");
                this.activity.startActivityForResult(intent2, 0);
                this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                dialogInterface.dismiss();
                return;
        }
    }
}
