/*
 * Receives the image picker and cropper results for WhatsAppMessage. Action 0 forwards a picked
 * image's Uri to WhatsAppMessage.cropImage. Any other action takes the crop result, shows the
 * delete control for the slot named by activity.initialTag, and saves the cropped file in the
 * background under that slot's file name.
 */
package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

import articulate.mitra.message.model.Constant;
import articulate.mitra.message.helper.ImageSaveTask;

public final class WhatsAppResultCallback implements ActivityResultCallback {

    public final int action;
    public final WhatsAppMessage activity;

    public WhatsAppResultCallback(WhatsAppMessage activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    private void handlePickedImage(ActivityResult result) {
        try {
            // -1 is Activity.RESULT_OK; a cancelled pick, or one without a Uri, does nothing.
            if (result.getResultCode() == -1) {
                Intent data = result.getData();
                if (data != null && data.getData() != null) {
                    activity.cropImage(data.getData());
                }
            }
        } catch (Exception ex) {
            app.util.ErrorLogger.showError(ex, new StringBuilder(""), activity.activity, 0);
        }
    }

    /**
     * WhatsAppToggleListener sets initialTag to "i", "m" or "o" before the picker opens, which
     * selects incoming.png, missed.png or outgoing.png. Any other tag keeps incoming.png and shows
     * no delete layout. A crop error returns silently.
     */
    private void handleCropResult(CropImageView.CropResult item) {
        String name;
        try {
            if (item.getError() != null) return;
            boolean isIncoming = activity.initialTag.equals("i");
            name = "incoming.png";
            if (isIncoming) {
                activity.incomingDeleteLayout.setVisibility(View.VISIBLE);
            } else if (activity.initialTag.equals("m")) {
                name = "missed.png";
                activity.missedDeleteLayout.setVisibility(View.VISIBLE);
            } else if (activity.initialTag.equals("o")) {
                name = "outgoing.png";
                activity.receivedDeleteLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity.activity, 0);
            return;
        }
        try {
            String path = item.getUriFilePath(activity.getApplicationContext(), false);
            // The save runs on the shared thread pool with Constant.url, and the
            // MultiPurposeHandler with action 1 serves as the task's activity holder. Failures
            // while starting it are ignored.
            MultiPurposeHandler handler = new MultiPurposeHandler(activity, 1);
            ImageSaveTask task = new ImageSaveTask();
            task.showProgress = true;
            task.context = activity.activity;
            task.imagePath = path;
            task.fileName = name;
            task.activityHolder = handler;
            task.progressDialog = new ProgressDialog(activity.activity);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constant.url);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(Object param) {
        switch (action) {
            case 0: handlePickedImage((ActivityResult) param); break;
            default: handleCropResult((CropImageView.CropResult) param); break;
        }
    }
}
