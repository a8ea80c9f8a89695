package app.zalderia.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.Business_Service_add_new;
import articulate.mitra.message.model.Constant;

/**
 * Add-service screen buttons: 0 closes the screen, 1 opens the image picker, and any other value
 * validates and uploads.
 */
public final class ServiceAddClickListener implements View.OnClickListener {
    public final Business_Service_add_new activity;
    public final int action;

    public ServiceAddClickListener(Business_Service_add_new activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Business_Service_add_new activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                try {
                    activity.cropPending = false;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), Constant.PICK_IMAGE_REQUEST);
                } catch (Exception e) {
                    // A null exception message shows as "null".
                    Toast.makeText(activity.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    // Upload runs only when validation passes. Any exception from either step is
                    // swallowed with no message.
                    if (Business_Service_add_new.validateInput(activity)) {
                        activity.uploadService();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
}
