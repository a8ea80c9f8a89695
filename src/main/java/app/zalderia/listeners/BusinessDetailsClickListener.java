/*
 * Routes clicks on the business-details screen to one of three actions. The action code given at
 * construction picks the action, and that code decides the behaviour of every later click. The
 * three actions open an image chooser for the profile photo, validate and save the form, or close
 * the screen.
 */
package app.zalderia.listeners;

import articulate.mitra.message.activity.Zalderia.Business_details;

import app.util.ErrorLogger;

/**
 * Click listener for {@link Business_details}. The {@code action} int selects
 * which behaviour is executed on the given {@code activity}.
 */
public final class BusinessDetailsClickListener implements android.view.View.OnClickListener {
    public final Business_details activity;
    public final int action;

    public BusinessDetailsClickListener(Business_details activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        // Codes other than 0 and 1, including negatives, all close the screen; e.g. action 2
        // finishes the activity.
        switch (action) {
            case 0: clickPickProfilePhoto(activity, 0); break;
            case 1: clickSaveButton(activity, 0); break;
            default: clickBack(activity, 0); break;
        }
    }

    // case 0: open image chooser for profile photo
    private void clickPickProfilePhoto(Business_details activity, int notUsed) {
        try {
            android.content.Intent intent = new android.content.Intent();
            intent.setType("image/*");
            intent.setAction(android.content.Intent.ACTION_GET_CONTENT);
            // The chosen image comes back to the activity's result handler under
            // PICK_LOGO_REQUEST, so that handler must recognise this code.
            activity.startActivityForResult(android.content.Intent.createChooser(intent,
                            "Select Picture"),
                    articulate.mitra.message.model.Constant.PICK_LOGO_REQUEST);
        } catch (java.lang.Exception e) {
            // If the chooser cannot be launched, ErrorLogger reports the failure with an empty
            // message builder and the application context.
            ErrorLogger.showError(e, new java.lang.StringBuilder(""), activity.getApplicationContext(),
                    0);
        }
    }

    // case 1: validate + save profile
    private void clickSaveButton(Business_details activity, int notUsed) {
        try {
            // Saving runs only when the static validation accepts the form; any exception from
            // either call is dropped without user feedback.
            if (Business_details.validateForm(activity)) {
                activity.saveProfile();
            }
        } catch (java.lang.Exception e) {}
    }

    // default: close activity
    private void clickBack(Business_details activity, int notUsed) {
        activity.finish();
    }
}
