/*
 * Closes a dialog and then finishes the Home_new screen held by the ResponseHandler, but only when
 * the first slot of the shared exitTime array is zero. The array comes from the creator, so its
 * value is read at click time and may change after construction. Both modes behave the same.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;

public final class HomeExitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ResponseHandler helper;
    /**
     * One-slot holder shared with the creator; only index 0 is read, and only when the click
     * happens.
     */
    public final long[] exitTime;

    public HomeExitDialogListener(ResponseHandler responseHandler, long[] exitTime, int mode) {
        this.mode = mode;
        this.helper = responseHandler;
        this.exitTime = exitTime;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ResponseHandler responseHandler = this.helper;
        long[] exitTime = this.exitTime;
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                // Any nonzero value leaves the screen open after the dialog closes.
                if (exitTime[0] == 0) {
                    ((Home_new) responseHandler.helper).finish();
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                if (exitTime[0] == 0) {
                    ((Home_new) responseHandler.helper).finish();
                    return;
                }
                return;
        }
    }
}
