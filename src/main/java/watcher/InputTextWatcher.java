package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import articulate.mitra.message.activity.LogIn_n;

/**
 * Mode 2, the login screen's mobile number: the code sent belongs to the number it was sent to,
 * so changing the number after a code was sent takes the screen back to asking for one.
 */
public final class InputTextWatcher implements TextWatcher {
    public final LogIn_n activity;
    public final int mode;

    public InputTextWatcher(LogIn_n activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.mobileLayout != null && activity.mobileLayout.getVisibility() == View.VISIBLE) {
            activity.otpInput.setText("");
            activity.mobileLayout.setVisibility(View.GONE);
            activity.verifyLayout.setVisibility(View.VISIBLE);
        }
    }
}
