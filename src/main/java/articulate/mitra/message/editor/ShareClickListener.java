/*
 * Click handler for sharing a greeting's plan image. While the guarding button is disabled it only
 * shows a wait toast. Otherwise it builds a file name from the image and starts a ShareImageTask
 * on the AsyncTask thread pool, with the activity as context and linearLayout as the task's view.
 * The two branches differ only in shareText: waNumber when buttonClicked is true, and null
 * otherwise. fromView is false in both branches. Any exception thrown while building the name or
 * starting the task is caught and reported with a short toast.
 */
package articulate.mitra.message.editor;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import articulate.mitra.message.helper.ShareImageTask;
import articulate.mitra.message.model.GreetingsImagesListView;

public final class ShareClickListener implements View.OnClickListener {
    public final GreetingEditorActivity activity;
    public final AppCompatImageButton button;
    public final GreetingsImagesListView image;
    public final boolean buttonClicked;
    public final LinearLayout linearLayout;
    public final String waNumber;

    public ShareClickListener(GreetingEditorActivity activity, AppCompatImageButton button, GreetingsImagesListView image, boolean buttonClicked, LinearLayout linearLayout, String waNumber) {
        this.activity = activity;
        this.button = button;
        this.image = image;
        this.buttonClicked = buttonClicked;
        this.linearLayout = linearLayout;
        this.waNumber = waNumber;
    }

    @Override
    public final void onClick(View view) {
        GreetingsImagesListView image = this.image;
        String waNumber = this.waNumber;
        GreetingEditorActivity greetingEditorActivity = this.activity;
        // The check uses the stored button, not the view passed to onClick, so a different view
        // can carry this listener and still be blocked by that button.
        if (!button.isEnabled()) {
            Toast.makeText(greetingEditorActivity, "Please wait until the plan image is ready.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String planFileName = GreetingEditorActivity.buildPlanFileName(image);
            boolean buttonClicked = this.buttonClicked;
            LinearLayout linearLayout = this.linearLayout;
            if (buttonClicked) {
                ShareImageTask task = new ShareImageTask();
                task.shareText = null;
                task.shareText = waNumber;
                task.fromView = false;
                task.context = greetingEditorActivity;
                task.fileName = planFileName;
                task.view = linearLayout;
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                ShareImageTask task = new ShareImageTask();
                task.shareText = null;
                task.shareText = null;
                task.fromView = false;
                task.context = greetingEditorActivity;
                task.fileName = planFileName;
                task.view = linearLayout;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } catch (Exception e) {
            Toast.makeText(greetingEditorActivity, "Unable to share plan details.", Toast.LENGTH_SHORT).show();
        }
    }
}
