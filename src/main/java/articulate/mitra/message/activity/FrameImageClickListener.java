/*
 * Carries out the taps on the Select_frame_Image editor, with the index given at construction
 * choosing the action. Indexes 0 to 5 toggle one contact field (logo, email, name, mobile,
 * website, address) on or off, and read its current state from the field's icon drawable rather
 * than from a flag. Indexes 7 to 12 hide a field from its close button, and 6 strips the editing
 * marks and shares the layout as an image. Indexes 13 to 20 handle dialogs, finishing, deselection
 * and the text and colour pickers, and any other index opens a font picker. The listener keeps no
 * state of its own; it reads and writes the activity's fields directly, so those views must
 * already be bound when a click arrives.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.SmsDatabaseHelper;

import fonts.FontItem;
import app.ui3.MainListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FrameImageClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance. The font dialog built in the default branch creates its own
     * instance with index 15 for its cancel button.
     */
    public final int index;
    public final Select_frame_Image frame;

    public FrameImageClickListener(Select_frame_Image frame, int index) {
        this.index = index;
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Select_frame_Image frame = this.frame;
        switch (index) {
            case 0:
                // Drawables loaded from the same resource share a ConstantState, so this equality
                // tells whether the icon currently shows logo_select. The icon therefore acts as
                // the field's on/off flag, and swapping its image is what makes the next tap go
                // the other way.
                if (frame.logoSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.logo_select).getConstantState()) {
                    frame.logoSelectedIcon.setImageResource(R.drawable.logo_deselect);
                    // Resource id 0 removes whatever background the layout had.
                    frame.logoLayout.setBackgroundResource(0);
                    frame.logoLayout.setVisibility(View.GONE);
                    frame.logoLabel.setVisibility(View.GONE);
                    frame.logoFrame.setVisibility(View.GONE);
                    // Every toggle branch, showing or hiding, hides all six close buttons, so no
                    // field is left with its close control visible after a toggle.
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.logoSelectedIcon.setImageResource(R.drawable.logo_select);
                    frame.logoLayout.setBackgroundResource(0);
                    // Showing brings back the layout, label and frame, but the logo's close button
                    // stays hidden.
                    frame.logoLayout.setVisibility(View.VISIBLE);
                    frame.logoLabel.setVisibility(View.VISIBLE);
                    frame.logoFrame.setVisibility(View.VISIBLE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 1:
                // Hiding the email field also hides phoneView.
                if (frame.emailSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.email_select).getConstantState()) {
                    frame.emailSelectedIcon.setImageResource(R.drawable.email_deselect);
                    frame.emailLayout.setBackgroundResource(0);
                    frame.emailLayout.setVisibility(View.GONE);
                    frame.emailLabel.setVisibility(View.GONE);
                    frame.phoneView.setVisibility(View.GONE);
                    frame.emailText.setVisibility(View.GONE);
                    frame.emailFrame.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.emailSelectedIcon.setImageResource(R.drawable.email_select);
                    frame.emailLayout.setBackgroundResource(0);
                    frame.emailLayout.setVisibility(View.VISIBLE);
                    frame.emailLabel.setVisibility(View.VISIBLE);
                    frame.emailText.setVisibility(View.VISIBLE);
                    frame.emailFrame.setVisibility(View.VISIBLE);
                    // The frame template number decides which neighbouring views appear with the
                    // email. For frameType 6 only the label and text remain, because emailLayout
                    // and emailFrame are hidden again right after being shown. For 16 the label is
                    // hidden. Only 17 and 18 show phoneView; every other value hides it.
                    int frameType = frame.frameType;
                    if (frameType == 6) {
                        frame.phoneView.setVisibility(View.GONE);
                        frame.websiteView.setVisibility(View.GONE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                        frame.emailLayout.setVisibility(View.GONE);
                        frame.emailFrame.setVisibility(View.GONE);
                    } else if (frameType == 14) {
                        frame.phoneView.setVisibility(View.GONE);
                        frame.websiteView.setVisibility(View.GONE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                    } else if (frameType == 15) {
                        frame.phoneView.setVisibility(View.GONE);
                        frame.websiteView.setVisibility(View.GONE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                    } else if (frameType == 16) {
                        frame.emailLabel.setVisibility(View.GONE);
                        frame.phoneView.setVisibility(View.GONE);
                    } else if (frameType == 17) {
                        frame.phoneView.setVisibility(View.VISIBLE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                    } else if (frameType == 18) {
                        frame.phoneView.setVisibility(View.VISIBLE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                    } else {
                        frame.phoneView.setVisibility(View.GONE);
                        frame.emailLabel.setVisibility(View.VISIBLE);
                    }
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 2:
                // The same icon-as-flag test as index 0, applied to the name field, with no
                // frame-type variations.
                if (frame.nameSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.name_select).getConstantState()) {
                    frame.nameSelectedIcon.setImageResource(R.drawable.name_deselect);
                    frame.nameFrame.setVisibility(View.GONE);
                    frame.nameLayout.setVisibility(View.GONE);
                    frame.nameLayout.setBackgroundResource(0);
                    frame.nameText.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.nameSelectedIcon.setImageResource(R.drawable.name_select);
                    frame.nameLayout.setVisibility(View.VISIBLE);
                    frame.nameText.setVisibility(View.VISIBLE);
                    frame.nameFrame.setVisibility(View.VISIBLE);
                    frame.nameLayout.setBackgroundResource(0);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 3:
                // The mobile field's icon is mobile_select/mobile_deselect, but the views it
                // drives are the phone* ones.
                if (frame.mobileSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.mobile_select).getConstantState()) {
                    frame.mobileSelectedIcon.setImageResource(R.drawable.mobile_deselect);
                    frame.phoneLayout.setBackgroundResource(0);
                    frame.phoneLayout.setVisibility(View.GONE);
                    frame.phoneLabel.setVisibility(View.GONE);
                    frame.phoneText.setVisibility(View.GONE);
                    frame.phoneFrame.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.mobileSelectedIcon.setImageResource(R.drawable.mobile_select);
                    frame.phoneLayout.setBackgroundResource(0);
                    frame.phoneLayout.setVisibility(View.VISIBLE);
                    frame.phoneLabel.setVisibility(View.VISIBLE);
                    frame.phoneFrame.setVisibility(View.VISIBLE);
                    frame.phoneText.setVisibility(View.VISIBLE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 4:
                // The same toggle pattern for the website field. Hiding it also hides websiteView.
                if (frame.websiteSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.website_select).getConstantState()) {
                    frame.websiteSelectedIcon.setImageResource(R.drawable.website_deselect);
                    frame.websiteLayout.setBackgroundResource(0);
                    frame.websiteLayout.setVisibility(View.GONE);
                    frame.websiteLabel.setVisibility(View.GONE);
                    frame.websiteView.setVisibility(View.GONE);
                    frame.websiteText.setVisibility(View.GONE);
                    frame.websiteFrame.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.websiteSelectedIcon.setImageResource(R.drawable.website_select);
                    frame.websiteLayout.setBackgroundResource(0);
                    frame.websiteLayout.setVisibility(View.VISIBLE);
                    frame.websiteText.setVisibility(View.VISIBLE);
                    frame.websiteFrame.setVisibility(View.VISIBLE);
                    frame.websiteLayout.setBackgroundResource(0);
                    // websiteView ends up hidden for every frameType. The branches differ in the
                    // label, and for 6 and 15 they also hide the layout just shown; for 6 the
                    // frame is hidden as well.
                    int frameType = frame.frameType;
                    if (frameType == 6) {
                        frame.websiteLabel.setVisibility(View.VISIBLE);
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteFrame.setVisibility(View.GONE);
                        frame.websiteLayout.setVisibility(View.GONE);
                    } else if (frameType == 14) {
                        frame.websiteLabel.setVisibility(View.VISIBLE);
                        frame.websiteView.setVisibility(View.GONE);
                    } else if (frameType == 15) {
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteLabel.setVisibility(View.GONE);
                        frame.websiteLayout.setVisibility(View.GONE);
                    } else if (frameType == 16) {
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteLabel.setVisibility(View.GONE);
                    } else if (frameType == 17) {
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteLabel.setVisibility(View.GONE);
                    } else if (frameType == 18) {
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteLabel.setVisibility(View.GONE);
                    } else {
                        frame.websiteView.setVisibility(View.GONE);
                        frame.websiteLabel.setVisibility(View.VISIBLE);
                    }
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 5:
                // The address toggle checks addressSelectedIcon but drives the location* views.
                if (frame.addressSelectedIcon.getDrawable().getConstantState() == frame.getResources().getDrawable(R.drawable.location_select).getConstantState()) {
                    frame.addressSelectedIcon.setImageResource(R.drawable.location_deselect);
                    frame.locationLayout.setVisibility(View.GONE);
                    frame.locationLayout.setBackgroundResource(0);
                    frame.locationLabel.setVisibility(View.GONE);
                    frame.locationText.setVisibility(View.GONE);
                    frame.locationFrame.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                } else {
                    frame.addressSelectedIcon.setImageResource(R.drawable.location_select);
                    // Only frameType 12 leaves the address label hidden; every other type shows
                    // it.
                    if (frame.frameType == 12) {
                        frame.locationLayout.setVisibility(View.GONE);
                        frame.locationLabel.setVisibility(View.GONE);
                    } else {
                        frame.locationLabel.setVisibility(View.VISIBLE);
                    }
                    frame.locationLayout.setBackgroundResource(0);
                    frame.locationLayout.setVisibility(View.VISIBLE);
                    frame.locationText.setVisibility(View.VISIBLE);
                    frame.locationFrame.setVisibility(View.VISIBLE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);
                }
                return;
            case 6:
                // Removes every field's background and close button so these editing controls do
                // not appear in the shared picture.
                try {
                    frame.locationLayout.setBackgroundResource(0);
                    frame.emailLayout.setBackgroundResource(0);
                    frame.phoneLayout.setBackgroundResource(0);
                    frame.websiteLayout.setBackgroundResource(0);
                    frame.logoLayout.setBackgroundResource(0);
                    frame.nameLayout.setBackgroundResource(0);
                    frame.locationCloseButton.setVisibility(View.GONE);
                    frame.phoneCloseButton.setVisibility(View.GONE);
                    frame.logoCloseButton.setVisibility(View.GONE);
                    frame.websiteCloseButton.setVisibility(View.GONE);
                    frame.emailCloseButton.setVisibility(View.GONE);
                    frame.nameCloseButton.setVisibility(View.GONE);

                    // Hide the editor's borders and close icons before the image is saved
                    ViewGroup photoContainer = frame.photoEditor.photoContainer;
                    // Throws NullPointerException when the container is null. The outer catch then
                    // swallows it, and nothing is shared.
                    Intrinsics.checkNotNull(photoContainer);
                    int count = photoContainer.getChildCount();
                    // Each child of the photo editor may hold a bordered frame and a close icon.
                    // Children without them return null from findViewById and are skipped.
                    for (int i = 0; i < count; i++) {
                        View photoEditorViewItem = photoContainer.getChildAt(i);

                        FrameLayout frmBorder = (FrameLayout) photoEditorViewItem.findViewById(R.id.frmBorder);
                        if (frmBorder != null) {
                            frmBorder.setBackgroundResource(0);
                        }

                        ImageView imageView = (ImageView) photoEditorViewItem.findViewById(R.id.imgPhotoEditorClose);
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    try {
                        // Passes the root layout and the file name greeting.jpg to the share
                        // helper. A failure there becomes a toast instead of reaching the silent
                        // outer catch.
                        SmsDatabaseHelper.shareViewAsImage(frame.self, "greeting.jpg", frame.rootLayout);
                    } catch (Exception e) {
                        // A missing exception message shows as the text "null".
                        Toast.makeText(frame.self, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
                return;
            case 7:
                // Indexes 7 to 12 serve the close buttons. Each one hides one field's frame and
                // one close button, and puts that field's icon back to its deselect image. Because
                // the icon is the flag, the next toggle tap (0 to 5) treats the field as hidden
                // and shows it again.
                frame.phoneFrame.setVisibility(View.GONE);
                frame.logoCloseButton.setVisibility(View.GONE);
                frame.mobileSelectedIcon.setImageResource(R.drawable.mobile_deselect);
                return;
            case 8:
                frame.logoFrame.setVisibility(View.GONE);
                frame.logoCloseButton.setVisibility(View.GONE);
                frame.logoSelectedIcon.setImageResource(R.drawable.logo_deselect);
                return;
            case 9:
                frame.emailFrame.setVisibility(View.GONE);
                frame.emailCloseButton.setVisibility(View.GONE);
                frame.emailSelectedIcon.setImageResource(R.drawable.email_deselect);
                return;
            case 10:
                frame.websiteFrame.setVisibility(View.GONE);
                frame.websiteCloseButton.setVisibility(View.GONE);
                frame.websiteSelectedIcon.setImageResource(R.drawable.website_deselect);
                return;
            case 11:
                frame.locationFrame.setVisibility(View.GONE);
                frame.locationCloseButton.setVisibility(View.GONE);
                frame.addressSelectedIcon.setImageResource(R.drawable.location_deselect);
                return;
            case 12:
                frame.nameFrame.setVisibility(View.GONE);
                frame.nameCloseButton.setVisibility(View.GONE);
                frame.nameSelectedIcon.setImageResource(R.drawable.name_deselect);
                return;
            case 13:
                // Indexes 13 and 15 both dismiss frame.dialog, which must already have been
                // created. Index 15 is the cancel action attached to the font dialog in the
                // default branch.
                frame.dialog.dismiss();
                return;
            case 14:
                // Closes the editor screen.
                frame.finish();
                return;
            case 15:
                frame.dialog.dismiss();
                return;
            case 16:
                // Returns the editor to its default state: no backgrounds, no close buttons, every
                // is*Selected flag false and isDefaultState true. Unlike 7 to 12, it leaves the
                // fields and their icons as they are.
                frame.logoLayout.setBackgroundResource(0);
                frame.emailLayout.setBackgroundResource(0);
                frame.locationLayout.setBackgroundResource(0);
                frame.phoneLayout.setBackgroundResource(0);
                frame.websiteLayout.setBackgroundResource(0);
                frame.nameLayout.setBackgroundResource(0);
                frame.phoneCloseButton.setVisibility(View.GONE);
                frame.logoCloseButton.setVisibility(View.GONE);
                frame.emailCloseButton.setVisibility(View.GONE);
                frame.websiteCloseButton.setVisibility(View.GONE);
                frame.locationCloseButton.setVisibility(View.GONE);
                frame.nameCloseButton.setVisibility(View.GONE);
                frame.isPhoneSelected = false;
                frame.isLogoSelected = false;
                frame.isNameSelected = false;
                frame.isWebsiteSelected = false;
                frame.isLocationSelected = false;
                frame.isDefaultState = true;
                frame.isEmailSelected = false;
                return;
            case 17:
                // dialogView is cleared before the add-text dialog is opened.
                frame.dialogView = null;
                Select_frame_Image.showAddTextDialog(frame);
                return;
            case 18:
                Select_frame_Image.showColorPickerDialog(frame);
                return;
            case 19:
                // Opens the same picker as index 18, but sets isNameSelected first.
                frame.isNameSelected = true;
                Select_frame_Image.showColorPickerDialog(frame);
                return;
            case 20:
                // setCancelable(false) means back and outside taps do not close this alert, so it
                // closes through its Close button. The alert shows frame.detail.
                AlertDialog.Builder alert = new AlertDialog.Builder(frame,
                        R.style.CustomAlertDialog).setCancelable(false).setTitle("Image Plan Details");
                alert.setMessage(frame.detail);
                alert.setPositiveButton("Close", new DialogClickListener2(this, 8));
                alert.show();
                return;
            // Any index not matched above, for example 21, opens the font picker.
            default:
                // The list is cleared before refilling so repeated taps do not grow it. It ends
                // with 22 fonts in this fixed order, and the adapter shows them in that order.
                frame.fieldList.clear();
                ArrayList fieldList = frame.fieldList;
                fieldList.add(new FontItem(R.font.audiowide_regular));
                fieldList.add(new FontItem(R.font.cronos));
                fieldList.add(new FontItem(R.font.dosis));
                fieldList.add(new FontItem(R.font.greycliffcf_bold));
                fieldList.add(new FontItem(R.font.greycliffcf_boldoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_demibold));
                fieldList.add(new FontItem(R.font.greycliffcf_demiboldoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_extrabold));
                fieldList.add(new FontItem(R.font.greycliffcf_extraboldoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_heavy));
                fieldList.add(new FontItem(R.font.greycliffcf_heavyoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_light));
                fieldList.add(new FontItem(R.font.greycliffcf_lightoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_medium));
                fieldList.add(new FontItem(R.font.greycliffcf_mediumoblique));
                fieldList.add(new FontItem(R.font.greycliffcf_regular));
                fieldList.add(new FontItem(R.font.greycliffcf_regularoblique));
                fieldList.add(new FontItem(R.font.lato_bold));
                fieldList.add(new FontItem(R.font.lato_bolditalic));
                fieldList.add(new FontItem(R.font.lato_medium));
                fieldList.add(new FontItem(R.font.lato_medium_italic));
                fieldList.add(new FontItem(R.font.ubuntu));
                // frame.dialog is replaced by this dialog before it is shown, so a later index-15
                // tap from ib_cancel dismisses this font dialog. An exception while inflating or
                // binding is swallowed, and no new dialog appears.
                try {
                    AlertDialog.Builder fontAlert = new AlertDialog.Builder(frame, R.style.CustomAlertDialog);
                    View inflate = frame.getLayoutInflater().inflate(R.layout.layout_font_type, null);
                    fontAlert.setView(inflate);
                    fontAlert.setCancelable(true);
                    RecyclerView rcvFontType = inflate.findViewById(R.id.rcvFontType);
                    AppCompatImageView ibCancel = inflate.findViewById(R.id.ib_cancel);
                    rcvFontType.setAdapter(new MainListAdapter(frame, fieldList));
                    ibCancel.setOnClickListener(new FrameImageClickListener(frame, 15));
                    frame.dialog = fontAlert.create();
                    frame.dialog.show();
                } catch (Exception unused) {
                }
                return;
        }
    }
}
