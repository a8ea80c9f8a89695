package handlers;

import android.widget.Toast;

import app.ui.render.CallContext;

import articulate.mitra.message.activity.Checkout_Page;
import articulate.mitra.message.helper.ResultListener;

/**
 * Receives the result of the token request. kind picks what owner holds: 28 means the CallContext
 * of the checkout page's mobile verification (kind 3), whose second is the Checkout_Page.
 */
public final class ResultHandler implements ResultListener {
    public final Object owner;
    public final int kind;

    public ResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The new access token is already stored when this runs, so the licence check that follows
     * sends it.
     */
    @Override
    public void onSuccess(String token) {
        Checkout_Page page = (Checkout_Page) ((CallContext) owner).second;
        Checkout_Page.checkLicense(page);
    }

    @Override
    public void onError(int type, String message) {
        Checkout_Page page = (Checkout_Page) ((CallContext) owner).second;
        Toast.makeText(page.activity, "Error!!! - " + type, Toast.LENGTH_SHORT).show();
    }
}
