/*
 * Dispatches clicks on the online image upload screen by the action code fixed at construction.
 * Code 0 captures the frame layout as a bitmap and hands it to the activity's upload routine, 1
 * closes the screen, and 2 opens an image chooser. Codes 3 to 5 show or hide parts of the composed
 * layout according to three checkboxes. The toggles read each checkbox's state after the click has
 * already flipped it, so a checked box hides its view and an unchecked box shows it.
 */
package app.zalderia.listeners;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.OnlineImageupload;
import articulate.mitra.message.helper.SmsDatabaseHelper;

/**
 * Click listener for {@link OnlineImageupload} (capture, back, pick-image and
 * three checkbox toggles). The {@code action} int selects which behaviour is
 * executed.
 */
public final class OnlineImageuploadClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final OnlineImageupload activity;

    public OnlineImageuploadClickListener(OnlineImageupload activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(android.view.View view) {
        // Codes 5 and above, and negative codes, all fall to the profile-image toggle.
        switch (action) {
            case 0: downloadShare(activity, 0); break;
            case 1: finishActivity(activity, 0); break;
            case 2: pickImage(activity, 0); break;
            case 3: toggleAllCheckbox(activity, 0); break;
            case 4: toggleMobileCheckbox(activity, 0); break;
            default: toggleImageCheckbox(activity, 0); break;
        }
    }

    // case 0: capture the frame and hand the bitmap to the activity
    private void downloadShare(OnlineImageupload activity, int notUsed) {
        try {
            // The helper renders the frame layout to a bitmap; a null result is reported as a
            // generic error and nothing is uploaded.
            android.graphics.Bitmap bitmap = SmsDatabaseHelper.captureView(
                    activity.framelayout, activity.activity);
            if (bitmap != null) {
                // The static upload routine receives the activity together with the captured
                // bitmap.
                OnlineImageupload.uploadScaledImage(activity, bitmap);
            } else {
                android.widget.Toast.makeText(activity.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            android.widget.Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // case 1: close the activity
    private void finishActivity(OnlineImageupload activity, int notUsed) {
        activity.finish();
    }

    // case 2: pick an image from the gallery
    private void pickImage(OnlineImageupload activity, int notUsed) {
        try {
            // Cropping is switched off before the chooser opens, and the result returns under the
            // activity's own pickRequestCode.
            activity.canCrop = false;
            android.content.Intent intent = new android.content.Intent();
            intent.setType("image/*");
            intent.setAction(android.content.Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(
                    android.content.Intent.createChooser(intent, "Select Picture"),
                    activity.pickRequestCode);
        } catch (Exception e) {
            // If the first launch throws, the same chooser is built and launched again; an
            // exception here is not caught.
            android.content.Intent intent2 = new android.content.Intent();
            intent2.setType("image/*");
            intent2.setAction(android.content.Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(
                    android.content.Intent.createChooser(intent2, "Select Picture"),
                    activity.pickRequestCode);
        }
    }

    // case 3: user layout visibility toggle
    private void toggleAllCheckbox(OnlineImageupload activity, int notUsed) {
        if (activity.all_chk.isChecked()) {
            // A checked box hides the view, and the layout gives up its space.
            activity.lay_user.setVisibility(View.GONE);
        } else {
            activity.lay_user.setVisibility(View.VISIBLE);
        }
    }

    // case 4: mobile-number text visibility toggle
    private void toggleMobileCheckbox(OnlineImageupload activity, int notUsed) {
        if (activity.mobile_chk.isChecked()) {
            // Same rule as the user layout: a checked box hides the mobile text and frees its
            // space.
            activity.mobile_txt.setVisibility(View.GONE);
        } else {
            activity.mobile_txt.setVisibility(View.VISIBLE);
        }
    }

    // default: profile image visibility toggle
    private void toggleImageCheckbox(OnlineImageupload activity, int notUsed) {
        if (activity.user_chk.isChecked()) {
            // Unlike the other two toggles, the profile image becomes INVISIBLE, so it keeps its
            // space and the surrounding layout does not shift.
            activity.profile_iv.setVisibility(View.INVISIBLE);
        } else {
            activity.profile_iv.setVisibility(View.VISIBLE);
        }
    }
}
