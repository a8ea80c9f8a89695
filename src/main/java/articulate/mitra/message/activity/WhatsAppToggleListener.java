/*
 * Handles clicks on the WhatsApp message settings screen, choosing one behaviour by the action
 * code given at construction. An action either opens the message library for a call type, or opens
 * the delete dialog or image picker for an incoming, missed or outgoing image. It may also save
 * the website checkbox to preferences, or switch an auto-message type on or off in the
 * W_MessageModel table. Several codes share one behaviour, so more than one view can trigger it.
 * The image pickers record the slot in initialTag, which WhatsAppResultCallback reads when the
 * crop finishes.
 */
package articulate.mitra.message.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;

public final class WhatsAppToggleListener implements View.OnClickListener {

    public final int action;
    public final WhatsAppMessage activity;

    public WhatsAppToggleListener(WhatsAppMessage activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Opens MsgLibraryList with type "incoming" and the iswhatsApp flag; codes 1, 9 and 12 all
     * lead here. A failure to start goes to ErrorLogger.showError.
     */
    private void openIncomingLibrary() {
        try {
            Intent intent = new Intent(activity.activity, MsgLibraryList.class);
            intent.putExtra("type", "incoming");
            intent.putExtra("iswhatsApp", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    /**
     * Outgoing uses receivedDeleteLayout and receivedImage, the same layout WhatsAppResultCallback
     * shows for tag "o", with file name outgoing.png.
     */
    private void showOutgoingDeleteDialog() {
        WhatsAppMessage.showDeleteDialog(activity.receivedDeleteLayout, activity.receivedImage, activity, "outgoing.png");
    }

    private void showMissedDeleteDialog() {
        WhatsAppMessage.showDeleteDialog(activity.missedDeleteLayout, activity.missedImage, activity, "missed.png");
    }

    private void openOutgoingLibrary() {
        try {
            Intent intent = new Intent(activity.activity, MsgLibraryList.class);
            intent.putExtra("type", "outgoing");
            intent.putExtra("iswhatsApp", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    private void openMissedLibrary() {
        try {
            Intent intent = new Intent(activity.activity, MsgLibraryList.class);
            intent.putExtra("type", "missed");
            intent.putExtra("iswhatsApp", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    /**
     * Sets the tag before opening the picker, because the crop callback chooses the file name and
     * delete layout from it.
     */
    private void pickOutgoingImage() {
        activity.initialTag = "o";
        WhatsAppMessage.openImagePicker(activity);
    }

    /**
     * Stores whether the website checkbox is ticked under the key isWwebsite; the two branches
     * cover both states, so one of them always runs.
     */
    private void toggleWebsite() {
        try {
            if (activity.websiteCheckBox.isChecked()) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("isWwebsite", true);
                editor.apply();
            } else if (!activity.websiteCheckBox.isChecked()) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("isWwebsite", false);
                editor.apply();
            }
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    /**
     * Tag "m" makes the crop callback save missed.png and show missedDeleteLayout.
     */
    private void pickMissedImage() {
        activity.initialTag = "m";
        WhatsAppMessage.openImagePicker(activity);
    }

    /**
     * Reads the checkbox state after the click and sets incomingActive to 1 or 0. It then updates
     * the status label and toast, and writes the flag to isIint. The UPDATE has no WHERE clause,
     * so every row of W_MessageModel receives it.
     */
    private void toggleIncomingCallSms() {
        try {
            if (activity.incomingCheckBox.isChecked()) {
                activity.incomingActive = 1;
                activity.incomingStatus.setText("Active");
                activity.incomingStatus.setTextColor(activity.getResources().getColor(R.color.color_green));
                Toast.makeText(activity.activity, "Incoming Call Auto SMS has been start", Toast.LENGTH_SHORT).show();
            } else {
                activity.incomingActive = 0;
                activity.incomingStatus.setText("InActive");
                activity.incomingStatus.setTextColor(activity.getResources().getColor(R.color.color_error));
                Toast.makeText(activity.activity, "Incoming Call Auto SMS has been stopped", Toast.LENGTH_SHORT).show();
            }
            String query = "update W_MessageModel set isIint ='" + activity.incomingActive + "'";
            activity.db.execSQL(query);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    /**
     * Same pattern for received calls, with the flag stored in isRint.
     */
    private void toggleReceivedCallSms() {
        try {
            if (activity.receivedCheckBox.isChecked()) {
                activity.receivedActive = 1;
                activity.receivedStatus.setText("Active");
                activity.receivedStatus.setTextColor(activity.getResources().getColor(R.color.color_green));
                Toast.makeText(activity.activity, "Receiving Call Auto SMS has been start", Toast.LENGTH_SHORT).show();
            } else {
                activity.receivedActive = 0;
                activity.receivedStatus.setText("InActive");
                activity.receivedStatus.setTextColor(activity.getResources().getColor(R.color.color_error));
                Toast.makeText(activity.activity, "Receiving Call Auto SMS has been stopped", Toast.LENGTH_SHORT).show();
            }
            String query = "update W_MessageModel set isRint ='" + activity.receivedActive + "'";
            activity.db.execSQL(query);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    private void showIncomingDeleteDialog() {
        WhatsAppMessage.showDeleteDialog(activity.incomingDeleteLayout, activity.incomingImage, activity, "incoming.png");
    }

    /**
     * Tag "i" makes the crop callback save incoming.png and show incomingDeleteLayout.
     */
    private void pickIncomingImage() {
        activity.initialTag = "i";
        WhatsAppMessage.openImagePicker(activity);
    }

    /**
     * Same pattern for missed calls, with the flag stored in isMint.
     */
    private void toggleMissedCallSms() {
        try {
            if (activity.missedCheckBox.isChecked()) {
                activity.missedActive = 1;
                activity.missedStatus.setText("Active");
                activity.missedStatus.setTextColor(activity.getResources().getColor(R.color.color_green));
                Toast.makeText(activity.activity, "Missed Call Auto SMS has been start", Toast.LENGTH_SHORT).show();
            } else {
                activity.missedActive = 0;
                activity.missedStatus.setText("InActive");
                activity.missedStatus.setTextColor(activity.getResources().getColor(R.color.color_error));
                Toast.makeText(activity.activity, "Missed Call Auto SMS has been stopped", Toast.LENGTH_SHORT).show();
            }
            String query = "update W_MessageModel set isMint ='" + activity.missedActive + "'";
            activity.db.execSQL(query);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
        }
    }

    @Override
    public final void onClick(View v) {
        // Codes 1, 9 and 12 share the incoming library, 8 and 11 the outgoing, and 10 and 13 the
        // missed. Code 16, or any code outside 0 to 15, toggles missed-call messages.
        switch (action) {
            case 0: toggleWebsite(); break;
            case 1: openIncomingLibrary(); break;
            case 2: showIncomingDeleteDialog(); break;
            case 3: showOutgoingDeleteDialog(); break;
            case 4: showMissedDeleteDialog(); break;
            case 5: pickMissedImage(); break;
            case 6: pickOutgoingImage(); break;
            case 7: pickIncomingImage(); break;
            case 8: openOutgoingLibrary(); break;
            case 9: openIncomingLibrary(); break;
            case 10: openMissedLibrary(); break;
            case 11: openOutgoingLibrary(); break;
            case 12: openIncomingLibrary(); break;
            case 13: openMissedLibrary(); break;
            case 14: toggleReceivedCallSms(); break;
            case 15: toggleIncomingCallSms(); break;
            default: toggleMissedCallSms(); break;
        }
    }
}
