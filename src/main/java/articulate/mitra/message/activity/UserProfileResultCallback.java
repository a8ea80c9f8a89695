/*
 * Receives results for the profile screen: mode 0 takes a picked image and, when the pick
 * succeeded with a URI, hands it to startImageCrop; any other mode takes the crop result, starts a
 * background upload of the cropped file and then shows the crop in photoView. Failures surface as
 * short toasts.
 */
package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import articulate.mitra.message.helper.ImageSaveTask;
import articulate.mitra.message.model.Constant;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.canhub.cropper.CropImageView;

public final class UserProfileResultCallback implements ActivityResultCallback {
   public final int mode;
   public final User_profile profile;

   public UserProfileResultCallback(User_profile profile, int mode) {
      this.mode = mode;
      this.profile = profile;
   }

   @Override
   public final void onActivityResult(Object o) {
      switch (this.mode) {
      case 0: {
         ActivityResult result = (ActivityResult) o;
         try {
            // -1 is Activity.RESULT_OK; a cancelled pick or one without a data URI is ignored
            // silently.
            if (result.getResultCode() == -1) {
               Intent data = result.getData();
               if (data != null && data.getData() != null) {
                  this.profile.startImageCrop(data.getData());
               }
            }
         } catch (Exception e) {
            Toast.makeText(this.profile.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
         return;
      }
      default: {
         CropImageView.CropResult cropped = (CropImageView.CropResult) o;
         try {
            // A crop that reports an error is dropped without a message.
            if (cropped.getError() == null) {
               // upload the cropped photo before showing it
               try {
                  User_profile activity = this.profile.activity;
                  String filePath = cropped.getUriFilePath(this.profile.getApplicationContext(), false);
                  ImageSaveTask task = new ImageSaveTask();
                  task.activityHolder = null;
                  task.showProgress = false;
                  task.context = activity;
                  task.imagePath = filePath;
                  task.fileName = "photo.png";
                  task.progressDialog = new ProgressDialog(activity);
                  // The upload runs on the shared thread pool with Constant.url as its only
                  // argument.
                  task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Constant.url});
                  // This pause delays the image update on the calling thread but does not wait for
                  // the task to finish.
                  Thread.sleep(1500L);
               } catch (Exception e) {
               }
               // Runs even if starting the upload threw, since the inner catch swallows those
               // errors.
               this.profile.photoView.setImageURI(cropped.getUriContent());
            }
         } catch (Exception e) {
            Toast.makeText(this.profile.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
         return;
      }
      }
   }
}
