/*
 * Dispatches clicks on the business e-profile screen to navigation actions selected by the action
 * code fixed at construction. Code 0 closes the screen, and codes 1 to 7 each open one of the
 * business screens. Any other code opens the miniwebsite screen. Each target is started from this
 * activity with an explicit intent that carries no extras.
 */
package app.zalderia.listeners;

import articulate.mitra.message.activity.Zalderia.Buisness_Banner;
import articulate.mitra.message.activity.Zalderia.Buisness_query;
import articulate.mitra.message.activity.Zalderia.Business_Gallery_portfolio;
import articulate.mitra.message.activity.Zalderia.Business_Service;
import articulate.mitra.message.activity.Zalderia.Business_about;
import articulate.mitra.message.activity.Zalderia.Business_details;
import articulate.mitra.message.activity.Zalderia.Business_eprofile;
import articulate.mitra.message.activity.Zalderia.Business_miniwebsite;
import articulate.mitra.message.activity.Zalderia.Business_payment;

/**
 * Navigation click listener for {@link Business_eprofile}. The {@code action}
 * int selects which destination activity is opened.
 */
public final class BusinessEprofileNavListener implements android.view.View.OnClickListener {
    public final int action;
    public final Business_eprofile activity;

    public BusinessEprofileNavListener(Business_eprofile activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        // The code-to-screen mapping is positional, so whoever creates these listeners must use
        // the same numbers; e.g. code 3 opens the banner screen and code 6 the gallery.
        switch (action) {
            case 0: finishActivity(activity, 0); break;
            case 1: startDetails(activity, 0); break;
            case 2: startQuery(activity, 0); break;
            case 3: startBanner(activity, 0); break;
            case 4: startAbout(activity, 0); break;
            case 5: startService(activity, 0); break;
            case 6: startGallery(activity, 0); break;
            case 7: startPayment(activity, 0); break;
            // Any unlisted code, such as 8 or -1, opens the miniwebsite screen instead of being
            // rejected.
            default: startMiniwebsite(activity, 0); break;
        }
    }

    // case 0: finish
    private void finishActivity(Business_eprofile activity, int notUsed) {
        // Finishing returns the user to whichever screen started this one.
        activity.finish();
    }

    // case 1: Business_details
    private void startDetails(Business_eprofile activity, int notUsed) {
        // The application context is used only to resolve the target class; startActivity is
        // called on the activity itself, so the new screen opens in the current task.
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_details.class));
    }

    // case 2: Buisness_query
    private void startQuery(Business_eprofile activity, int notUsed) {
        // This case follows the same explicit-intent pattern as the others; only the target class
        // differs.
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Buisness_query.class));
    }

    // case 3: Buisness_Banner
    private void startBanner(Business_eprofile activity, int notUsed) {
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Buisness_Banner.class));
    }

    // case 4: Business_about
    private void startAbout(Business_eprofile activity, int notUsed) {
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_about.class));
    }

    // case 5: Business_Service
    private void startService(Business_eprofile activity, int notUsed) {
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_Service.class));
    }

    // case 6: Business_Gallery_portfolio
    private void startGallery(Business_eprofile activity, int notUsed) {
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_Gallery_portfolio.class));
    }

    // case 7: Business_payment
    private void startPayment(Business_eprofile activity, int notUsed) {
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_payment.class));
    }

    // default: Business_miniwebsite
    private void startMiniwebsite(Business_eprofile activity, int notUsed) {
        // Reached for every code not matched above, so this is the fallback destination.
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(),
                Business_miniwebsite.class));
    }
}
