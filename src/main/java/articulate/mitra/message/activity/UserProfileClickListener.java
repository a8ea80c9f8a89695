/*
 * Handles clicks on the user profile screen in one of two modes fixed at construction: mode 0
 * validates the form, saves it to the local database and closes the screen, while any other mode
 * asks how to pick a profile image, falling back to a plain gallery chooser if the dialog cannot
 * be shown.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;

public final class UserProfileClickListener implements View.OnClickListener {
   public final int mode;
   public final User_profile profile;

   public UserProfileClickListener(User_profile profile, int mode) {
      this.mode = mode;
      this.profile = profile;
   }

   @Override
   public final void onClick(View view) {
      User_profile profile = this.profile;
      switch (this.mode) {
      case 0:
         try {
            // A result of 1 from validateInputs skips the save; any other value lets it proceed.
            if (User_profile.validateInputs(profile) != 1) {
               // Clearing both tables first leaves one letterhead row and one designation row, so
               // saving again replaces rather than adds.
               profile.database.execSQL("Delete from Letterhead");
               profile.database.execSQL("Delete from Designation");
               profile.database.execSQL("INSERT INTO Letterhead(Name,MobileNumber,Address,EmailId,Website,Whatsapp) values(?,?,?,?,?,?)",
                     new Object[]{String.valueOf(profile.nameInput.getText()), String.valueOf(profile.mobileInput.getText()),
                     String.valueOf(profile.addressInput.getText()), String.valueOf(profile.emailInput.getText()),
                     String.valueOf(profile.websiteInput.getText()), String.valueOf(profile.whatsappInput.getText())});
               profile.database.execSQL("INSERT INTO Designation(Designation) values(?)",
                     new Object[]{String.valueOf(profile.designationInput.getText())});
               Toast.makeText(profile, "Submitted Successfully", Toast.LENGTH_LONG).show();
               profile.finish();
            }
         } catch (Exception e) {
            // A failure in any statement is shown as a toast and the screen stays open; statements
            // that already ran are not undone.
            Toast.makeText(profile, "" + e.toString(), Toast.LENGTH_LONG).show();
         }
         return;
      default:
         try {
            AlertDialog.Builder builder = new AlertDialog.Builder(profile.activity);
            builder.setIcon(R.drawable.ic_512x512_icon);
            builder.setTitle("Smart SMS");
            builder.setIcon(R.drawable.ic_512x512_icon);
            builder.setMessage("Choose Option Type");
            // The positive button labelled "Option 2" passes 0 and the negative "Option 1" passes
            // 1.
            builder.setPositiveButton("Option 2", new ImagePickerDialogListener(this, 0));
            builder.setNegativeButton("Option 1", new ImagePickerDialogListener(this, 1));
            builder.setCancelable(true);
            builder.create().show();
         } catch (Exception e) {
            // If the dialog cannot be built or shown, a GET_CONTENT chooser for any image type is
            // opened under imagePickRequestCode.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            profile.startActivityForResult(Intent.createChooser(intent, "Select Picture"), profile.imagePickRequestCode);
         }
      }
   }
}
