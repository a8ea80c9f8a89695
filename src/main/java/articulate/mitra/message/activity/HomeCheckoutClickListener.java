/*
 * Answers a dialog button by opening Checkout_Page from the Home_new screen reached through the
 * ResponseHandler's helper field. Both switch branches do the same thing, so the mode value does
 * not change the result.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;

public final class HomeCheckoutClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ResponseHandler helper;

    public HomeCheckoutClickListener(ResponseHandler responseHandler, int mode) {
        this.mode = mode;
        this.helper = responseHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ResponseHandler responseHandler = this.helper;
        switch (mode) {
            case 0:
                // The cast needs helper to hold a Home_new; any other object throws
                // ClassCastException here and no screen opens.
                Intent intent = new Intent(((Home_new) responseHandler.helper).activity, Checkout_Page.class);
                ((Home_new) responseHandler.helper).startActivity(intent);
                return;
            default:
                Intent checkoutIntent = new Intent(((Home_new) responseHandler.helper).activity, Checkout_Page.class);
                ((Home_new) responseHandler.helper).startActivity(checkoutIntent);
                return;
        }
    }
}
