/*
 * Handles the two choices of an image-source dialog for a user profile. Both cancel the dialog and
 * ask for any image through a GET_CONTENT intent, setting the profile's pickingImage flag first.
 * Mode 0 clears the flag and launches through the profile's pickImageLauncher. Any other mode sets
 * the flag and starts a "Select Picture" chooser with startActivityForResult under
 * imagePickRequestCode.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final UserProfileClickListener parent;

   public ImagePickerDialogListener(UserProfileClickListener parent, int mode) {
      this.mode = mode;
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
      case 0: {
         dialog.cancel();
         this.parent.profile.pickingImage = false;
         Intent intent = new Intent();
         intent.setType("image/*");
         intent.setAction("android.intent.action.GET_CONTENT");
         this.parent.profile.pickImageLauncher.launch(intent);
         return;
      }
      default: {
         dialog.cancel();
         this.parent.profile.pickingImage = true;
         Intent intent = new Intent();
         intent.setType("image/*");
         intent.setAction("android.intent.action.GET_CONTENT");
         Intent chooser = Intent.createChooser(intent, "Select Picture");
         User_profile profile = this.parent.profile;
         profile.startActivityForResult(chooser, profile.imagePickRequestCode);
      }
      }
   }
}
