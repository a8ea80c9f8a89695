package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import articulate.mitra.message.activity.LogIn_n;
import articulate.mitra.message.activity.LogIn_new;

/**
 * Mode 2, the mobile number of the login screen (LogIn_n) or of the legacy login (LogIn_new): the
 * code sent belongs to the number it was sent to, so changing the number after a code was sent
 * takes the screen back to asking for one.
 */
public final class InputTextWatcher implements TextWatcher {
    public final Object activity;
    public final int mode;

    public InputTextWatcher(LogIn_n activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public InputTextWatcher(LogIn_new activity, int mode) {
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
        LinearLayout codeStep;
        LinearLayout numberStep;
        EditText code;
        if (activity instanceof LogIn_n) {
            codeStep = ((LogIn_n) activity).codeLayout;
            numberStep = ((LogIn_n) activity).numberLayout;
            code = ((LogIn_n) activity).otpInput;
        } else {
            codeStep = ((LogIn_new) activity).codeLayout;
            numberStep = ((LogIn_new) activity).numberLayout;
            code = ((LogIn_new) activity).otpText;
        }
        if (codeStep != null && codeStep.getVisibility() == View.VISIBLE) {
            code.setText("");
            codeStep.setVisibility(View.GONE);
            numberStep.setVisibility(View.VISIBLE);
        }
    }
}
