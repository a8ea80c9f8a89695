package articulate.mitra.message.activity;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * The legacy login's phone verification: a number verified on its own signs in at once; a code
 * sent keeps its verification id (pvalue) and moves the screen to the code step; a failure is
 * shown.
 */
public final class PhoneAuthCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final LogIn_new activity;

    public PhoneAuthCallbacks(LogIn_new activity) {
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        LogIn_new.signInWithCredential(activity, credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException exception) {
        CommonHelper.dismissDialog(activity.pd);
        Toast.makeText(activity, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        CommonHelper.dismissDialog(activity.pd);
        activity.pvalue = verificationId;
        activity.numberLayout.setVisibility(View.GONE);
        activity.codeLayout.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "OTP Has been sent on " + activity.editText.getText().toString(), Toast.LENGTH_SHORT).show();
    }
}
