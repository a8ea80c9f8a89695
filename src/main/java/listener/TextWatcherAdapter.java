package listener;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import articulate.mitra.message.activity.Setting;

/**
 * Watches the day-gap field of Setting (action 3, the only one the screen uses) and stores it as
 * sgap_limits after every edit.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Setting activity;
    public final int action;

    public TextWatcherAdapter(Setting activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            // An empty field is not stored, so clearing the text keeps the last saved gap. The
            // value stays a string; the call receiver parses it with Integer.parseInt.
            if (!this.activity.gapEditText.getText().toString().isEmpty()) {
                SharedPreferences.Editor edit = this.activity.shareSettingObj.edit();
                edit.putString("sgap_limits", this.activity.gapEditText.getText().toString());
                edit.commit();
            }
        } catch (Exception ignored) {
        }
    }
}
