/*
 * Handles the two buttons of the miniwebsite screen. Code 0 closes the screen, and any other code
 * shares the miniwebsite address as plain text through a system chooser.
 */
package app.zalderia.listeners;

import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.Business_miniwebsite;
import articulate.mitra.message.model.Constant;

/**
 * Click listener for {@link Business_miniwebsite} (back button and share
 * button). The {@code action} int selects which behaviour is executed.
 */
public final class BusinessMiniwebsiteClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Business_miniwebsite activity;

    public BusinessMiniwebsiteClickListener(Business_miniwebsite activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        // Any code other than 0 shares the link, e.g. code 1 or 5.
        switch (action) {
            case 0: finishActivity(activity, 0); break;
            default: shareMiniwebsiteLink(activity, 0); break;
        }
    }

    // case 0: close the activity
    private void finishActivity(Business_miniwebsite activity, int notUsed) {
        activity.finish();
    }

    // default: share the miniwebsite URL
    private void shareMiniwebsiteLink(Business_miniwebsite activity, int notUsed) {
        try {
            // The base URL comes from the app's private shared preferences; if it was never
            // stored, getString returns null and the shared text begins with "null".
            java.lang.String url = activity.activity.getSharedPreferences(Constant.shared_pref,
                            android.content.Context.MODE_PRIVATE)
                    .getString(Constant.url, null);
            android.content.Intent intent = new android.content.Intent(
                    android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the stored base URL followed directly by the activity's mobile
            // number, with no separator added between them.
            intent.putExtra(android.content.Intent.EXTRA_TEXT,
                    url + activity.mobileNumber);
            activity.startActivity(android.content.Intent.createChooser(intent,
                    "Choose Share option"));
        } catch (Exception e) {
            // Any failure is shown as a short toast of the exception message.
            android.widget.Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
