package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import articulate.mitra.message.helper.ImageSaveTask;
import articulate.mitra.message.model.Constant;

import crop.CroppedImage;
import result.ActivityResult;
import result.ResultCallback;

public final class ProfileResultCallback implements ResultCallback {
   public final int mode;
   public final User_profile profile;

   public ProfileResultCallback(User_profile profile, int mode) {
      this.mode = mode;
      this.profile = profile;
   }

   @Override
   public final void onResult(Object o) {
      switch (this.mode) {
      case 0: {
         ActivityResult result = (ActivityResult) o;
         try {
            if (result.resultCode == -1) {
               Intent data = result.data;
               if (data != null && data.getData() != null) {
                  this.profile.cropImage(data.getData());
               }
            }
         } catch (Exception e) {
            Toast.makeText(this.profile.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
         return;
      }
      default: {
         CroppedImage cropped = (CroppedImage) o;
         try {
            if (cropped.error == null) {
               // upload the cropped photo before showing it
               try {
                  User_profile activity = this.profile.activity;
                  String filePath = cropped.getFilePath(this.profile.getApplicationContext());
                  ImageSaveTask task = new ImageSaveTask();
                  task.response = null;
                  task.done = false;
                  task.activity = activity;
                  task.filePath = filePath;
                  task.fileName = "photo.png";
                  task.progressDialog = new ProgressDialog(activity);
                  task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Constant.url});
                  Thread.sleep(1500L);
               } catch (Exception e) {
               }
               this.profile.profileImage.setImageURI(cropped.uri);
            }
         } catch (Exception e) {
            Toast.makeText(this.profile.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
         return;
      }
      }
   }
}
