package callbacks;

import android.widget.Toast;

import app.ui.render.CallContext;

import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.ResultListener;

/**
 * Receives the result of the token request that Home_new.registerMobile starts when the stored
 * access token was refused. Kind 5: owner is that CallContext (kind 4), whose second is Home_new.
 */
public final class VerifyHandler implements ResultListener {
    public final Object owner;
    public final int kind;

    public VerifyHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The new access token is already stored when this runs, so the licence check is run again
     * with it. The wait dialog of the refused check is closed first, as checkLicense opens its own.
     */
    @Override
    public void onSuccess(String token) {
        Home_new home = (Home_new) ((CallContext) owner).second;
        CommonHelper.dismissDialog(home.progressDialog);
        home.checkLicense();
    }

    @Override
    public void onError(int type, String message) {
        Home_new home = (Home_new) ((CallContext) owner).second;
        CommonHelper.dismissDialog(home.progressDialog);
        Toast.makeText(home.activity, "Error!!! - " + type, Toast.LENGTH_SHORT).show();
    }
}
