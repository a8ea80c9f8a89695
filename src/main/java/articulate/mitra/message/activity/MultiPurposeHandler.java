/*
 * Applies the result of an asynchronous request to a User_profile taken from the second field of
 * the CallContext held in target. On success the value becomes the profile's access token and the
 * user data is fetched. An exception in that step shows a generic toast, and an error callback
 * shows a toast with the code.
 */
package articulate.mitra.message.activity;

import android.widget.Toast;

import app.ui.render.CallContext;
import articulate.mitra.message.helper.ResultListener;

public final class MultiPurposeHandler
        implements
        ResultListener {

    // Selects which of the shared behaviours this instance performs.
    public final int kind;

    /**
     * Both callbacks cast this to CallContext and its second field to User_profile, so any other
     * object makes them throw.
     */
    public Object target;

    public MultiPurposeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(String value) {
        User_profile user_profile;
        try {
            user_profile = (User_profile) ((CallContext) target).second;
            user_profile.accessToken = value;
            user_profile.fetchUserData();

        } catch (Exception e) {
            user_profile = (User_profile) ((CallContext) target).second;
            Toast.makeText(user_profile.activity, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(int code, String message) {
        User_profile user_profile = (User_profile) ((CallContext) (target)).second;
        Toast.makeText(user_profile.activity, "Error!!! - " + code, Toast.LENGTH_SHORT).show();
    }
}
