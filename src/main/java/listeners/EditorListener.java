package listeners;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.activity.RegisterResponseCallback;
import articulate.mitra.message.activity.RegisterScreen;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;

/**
 * Kind 6: the end of a registration, once the push token is known. The token is sent with
 * UpdateFCM (reply read by ApiCallback kind 3) to the same base URL and with the same access token
 * and TokenId as the registration's GetUserInfo, and the new user goes on to the home screen, as
 * a login does.
 */
public final class EditorListener implements OnCompleteListener {
    public final RegisterResponseCallback owner;
    public final int kind;

    public EditorListener(RegisterResponseCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // The callback's fields hold, in order, the base path, the access token and the TokenId.
        RegisterScreen screen = owner.helper;
        try {
            if (task.isSuccessful()) {
                RetrofitProvider.createRetrofit(screen, owner.clientId).create(MitraApi.class)
                        .updateFcmToken("Bearer " + owner.dealerCode, Constant.ProductCode, (String) task.getResult(), owner.myToken, "", "")
                        .enqueue(new ApiCallback(this, 3));
            }
        } catch (Exception ignored) {
        }
        CommonHelper.dismissDialog(screen.progressDialog);
        if (!CommonHelper.checkBlocked(screen, screen)) {
            Intent intent = new Intent(screen, Home_new.class);
            intent.putExtra("mobile", screen.mobile);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
