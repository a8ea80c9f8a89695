/*
 * Turns taps on the greeting editor's controls into editor actions, with each instance fixed to
 * one action index. For undo and redo, OverlayState snapshots move between the activity's two
 * stacks and the popped one is restored. The settings dialogs inflate a layout, seed its controls
 * from copies of the activity's editor state, and pass the copies and control references to
 * listener classes; the apply listeners also receive the dialog. Sharing runs only after an
 * ExportCheck passes, then posts a ShareOrExportTask onto the editor canvas. Reloading the
 * greeting deletes its local files and memory-cache entries, then starts an uncached load tagged
 * with a fresh load token.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.GreetingsImagesListView;
import f9.ParamChecker;
import articulate.mitra.message.model.UserProfile;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class EditorClickListener implements android.view.View.OnClickListener {

    public final GreetingEditorActivity activity;
    /**
     * Chooses the branch in onClick. 0 goes back, 1 reloads the greeting, 2 and 3 undo and redo, 4
     * resets, 5 shares and 6 refreshes the controllers. 7 and 8 show test images, 9 to 14 open
     * dialogs or pickers, and any other value opens plan details.
     */
    public final int action;

    public EditorClickListener(GreetingEditorActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    // Each instance handles one editor action, selected by its action index.
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                final int position = GreetingEditorActivity.NO_VALUE;
                activity.navigateBack();
                return;
            }
            case 1:
                refreshSelectedGreetingImage();
                return;
            case 2: {
                final int position = GreetingEditorActivity.NO_VALUE;
                undo();
                return;
            }
            case 3: {
                final int position = GreetingEditorActivity.NO_VALUE;
                redo();
                return;
            }
            case 4: {
                final int position = GreetingEditorActivity.NO_VALUE;
                confirmResetEditing();
                return;
            }
            case 5: {
                final int position = GreetingEditorActivity.NO_VALUE;
                shareGreeting(view);
                return;
            }
            case 6: {
                final int position = GreetingEditorActivity.NO_VALUE;
                activity.refreshControllers();
                return;
            }
            case 7: {
                final int position = GreetingEditorActivity.NO_VALUE;
                // Sends a generated 1024 × 1024 placeholder through the same showImageBitmap call
                // a real greeting uses. Case 8 does the same at 1080 × 1290, so there is one
                // square source and one taller-than-wide source.
                activity.showImageBitmap(GreetingEditorActivity.createPlaceholderBitmap("SQUARE GREETING", 1024, 1024, "1024 × 1024"), "Built-in square test");
                return;
            }
            case 8: {
                final int position = GreetingEditorActivity.NO_VALUE;
                activity.showImageBitmap(GreetingEditorActivity.createPlaceholderBitmap("PORTRAIT GREETING", 1080, 1290, "1080 × 1290"), "Built-in portrait test");
                return;
            }
            case 9: {
                final int position = GreetingEditorActivity.NO_VALUE;
                showFieldVisibilityDialog();
                return;
            }
            case 10: {
                final int position = GreetingEditorActivity.NO_VALUE;
                showIdentityStyleDialog();
                return;
            }
            case 11:
                showCardPresetDialog();
                return;
            case 12:
                showShapePresetDialog();
                return;
            case 13: {
                final int position = GreetingEditorActivity.NO_VALUE;
                showLogoEditorDialog();
                return;
            }
            case 14:
                showProfilePhotoOptions();
                return;
            default:
                showPlanDetails();
                return;
        }
    }

    /**
     * Steps back one edit. The current state is captured and the newest undo entry is popped. The
     * captured state goes onto the redo stack, and restoreEditorState applies the popped entry
     * with the label "Undo".
     */
    private void undo() {
        // Pending refresh and image-load work is cancelled before anything else, even when there
        // turns out to be nothing to undo.
        activity.cancelRefresh();
        activity.cancelImageLoad(true);
        // With nothing to undo, only the buttons are refreshed: no snapshot is taken and the redo
        // stack stays as it was.
        if (activity.undoStack.isEmpty()) {
            activity.updateUndoRedoButtons();
            return;
        }

        // The per-dialog edit snapshots and the pending slot transform are cleared first, so none
        // of them carries over into the state being restored.
        activity.logoEditSnapshot = null;
        activity.editStartSnapshot = null;
        activity.cardEditSnapshot = null;
        activity.slotTransform = null;

        // The snapshot must be captured before the restore replaces the live state, so that redo
        // can return to the state being left.
        OverlayState current = activity.captureSnapshot();
        OverlayState previous = (OverlayState) activity.undoStack.removeLast();

        activity.redoStack.addLast(current);
        // The redo stack holds at most 30 states, and the oldest entries are dropped from the
        // front. After 31 undos in a row, the first state undone can no longer be redone.
        while (activity.redoStack.size() > 30) {
            activity.redoStack.removeFirst();
        }

        activity.restoreEditorState(previous, "Undo");
    }

    /**
     * Mirror of undo. The current state is captured, the newest redo entry is popped and restored
     * with the label "Redo", and the captured state goes back onto the undo stack.
     */
    private void redo() {
        activity.cancelRefresh();
        activity.cancelImageLoad(true);
        if (activity.redoStack.isEmpty()) {
            activity.updateUndoRedoButtons();
            return;
        }

        activity.logoEditSnapshot = null;
        activity.editStartSnapshot = null;
        activity.cardEditSnapshot = null;
        activity.slotTransform = null;

        OverlayState current = activity.captureSnapshot();
        OverlayState next = (OverlayState) activity.redoStack.removeLast();

        // Undo trims the redo stack to 30 itself, whereas redo hands the captured state to
        // pushUndo.
        activity.pushUndo(current);

        activity.restoreEditorState(next, "Redo");
    }

    /**
     * The reset work is a GreetingEditorLoader of kind 1, run through runWithUndoTracking instead
     * of changing editor state here.
     */
    private void confirmResetEditing() {
        activity.runWithUndoTracking(new GreetingEditorLoader(activity, 1));
    }

    /**
     * Both paths check that the greeting can be exported, show a progress dialog and then post a
     * ShareOrExportTask onto the editor canvas. Kind 1 is used for a local video when editMode is
     * 2, and kind 0 for a still greeting.
     */
    private void shareGreeting(View view) {
        // The button's enabled state serves as the check for visible identity details. When the
        // button is disabled, only the hint toast is shown.
        if (!view.isEnabled()) {
            activity.showToast("Please keep at least one valid identity detail visible before sharing.");
            return;
        }
        // Video export needs more checks than a still image: the ExportCheck pass flag, a guard
        // against a second export, and a loaded video with known size on a measured canvas.
        if (activity.editMode == 2) {
            ExportCheck opts = activity.checkExportable();
            // ExportCheck.snapX is the pass flag. When it is false, the share button is refreshed
            // and nothing is exported.
            if (!opts.snapX) {
                activity.updateShareButton();
                activity.showToast("Please keep watermark, logo, profile, name with contact, email, or address visible before sharing.");
                return;
            }
            // While one export is running, further taps return silently. The flag is set below
            // only after every check has passed.
            if (activity.exporting) {
                return;
            }
            // Any of these stops the export with the same toast: a missing video Uri, a media
            // width or height of 0 or less, a missing canvas, or a canvas whose width or height is
            // still 0.
            if (activity.videoUri == null
                    || activity.mediaWidth <= 0 || activity.mediaHeight <= 0
                    || activity.editorCanvas == null || activity.editorCanvas.getWidth() <= 0 || activity.editorCanvas.getHeight() <= 0) {
                activity.showToast("The local video is not ready for export.");
                return;
            }
            activity.refreshControllers();
            // resumeAfterExport is read before playback is paused. It is
            // false when there is no player.
            activity.resumeAfterExport = activity.videoPlayer != null && activity.videoPlayer.getPlayWhenReady();
            if (activity.videoPlayer != null) {
                activity.videoPlayer.setPlayWhenReady(false);
            }
            // exporting is set and the button refreshed before the task is queued. That way the
            // guard above already blocks a second tap while the task waits.
            activity.exporting = true;
            activity.updateShareButton();
            activity.showProgressDialog("Preparing video overlay…");
            // View.post queues the task on the main thread behind work already queued. The
            // progress dialog is therefore shown before the task reads the canvas.
            activity.editorCanvas.post(new ShareOrExportTask(activity, opts, 1));
            return;
        }

        // A still greeting needs only the ExportCheck pass. On failure, the share button is
        // refreshed and a toast lists the details that must stay visible.
        ExportCheck opts = activity.checkExportable();
        if (!opts.snapX) {
            activity.updateShareButton();
            activity.showToast("Please keep watermark, logo, profile, name with contact, email, or address visible before sharing.");
            return;
        }
        activity.refreshControllers();

        activity.showProgressDialog("Preparing greeting…");
        // Task kind 0 is the still-image share, and it receives the same ExportCheck result
        // checked above.
        activity.editorCanvas.post(new ShareOrExportTask(activity, opts, 0));
    }

    /**
     * Opens the details dialog with six switches seeded from a copy of the current
     * DetailVisibility. The reset and apply listeners both receive all six switches, and apply
     * also receives the dialog so it can close it.
     */
    private void showFieldVisibilityDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_details, null, false);
        SwitchCompat showProfile = dialogView.findViewById(R.id.switchShowProfile);
        SwitchCompat showName = dialogView.findViewById(R.id.switchShowName);
        SwitchCompat showDesignation = dialogView.findViewById(R.id.switchShowDesignation);
        SwitchCompat showContact = dialogView.findViewById(R.id.switchShowContact);
        SwitchCompat showEmail = dialogView.findViewById(R.id.switchShowEmail);
        SwitchCompat showAddress = dialogView.findViewById(R.id.switchShowAddress);
        Button reset = dialogView.findViewById(R.id.btnDetailsReset);
        AppCompatImageButton cancel = dialogView.findViewById(R.id.btnDetailsCancel);
        Button apply = dialogView.findViewById(R.id.btnDetailsApply);
        // The switches are seeded from a copy, so this object is never the live options held by
        // editorState.
        DetailVisibility details = activity.editorState.getOptions().copy();
        showProfile.setChecked(details.showProfile);
        showName.setChecked(details.showName);
        showDesignation.setChecked(details.showDesignation);
        showContact.setChecked(details.showContact);
        showEmail.setChecked(details.showEmail);
        showAddress.setChecked(details.showAddress);

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Kind 1 sizes this dialog to 92% of the screen width and 86% of the screen height,
        // centred with a 0.55 dim.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 1));
        // Reset is ToggleClickListener kind 0 over the six switches. The same class with kind 1 is
        // the logo dialog's apply.
        reset.setOnClickListener(new ToggleClickListener(activity, showProfile, showName, showDesignation, showContact, showEmail, showAddress, 0));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 1));
        apply.setOnClickListener(new ApplySwitchesClickListener(activity, showProfile, showName, showDesignation, showContact, showEmail, showAddress, dialog));
        dialog.show();
    }

    /**
     * Opens the identity style dialog with four rows, each tied to one radio and one
     * AutoMatchMode, starting from editorState's match mode. Apply is OptionApplyClickListener
     * kind 0, which receives the four radios and the dialog.
     */
    private void showIdentityStyleDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_style, null, false);
        LinearLayout rowAuto = dialogView.findViewById(R.id.rowStyleAuto);
        LinearLayout rowLight = dialogView.findViewById(R.id.rowStyleLight);
        LinearLayout rowDark = dialogView.findViewById(R.id.rowStyleDark);
        LinearLayout rowTransparent = dialogView.findViewById(R.id.rowStyleTransparent);
        RadioButton radioAuto = dialogView.findViewById(R.id.radioStyleAuto);
        RadioButton radioLight = dialogView.findViewById(R.id.radioStyleLight);
        RadioButton radioDark = dialogView.findViewById(R.id.radioStyleDark);
        RadioButton radioTr = dialogView.findViewById(R.id.radioStyleTransparent);
        Button cancel = dialogView.findViewById(R.id.btnStyleCancel);
        Button apply = dialogView.findViewById(R.id.btnStyleApply);
        // The radios are seeded from the current match mode before any row listener is attached.
        GreetingEditorActivity.bindSignatureStyleButtons(activity.editorState.getMatchMode(), radioAuto, radioLight, radioDark, radioTr);
        // Tapping anywhere on a row, not only on its radio, selects that row's mode.
        // PresetClickListener2 kinds 0 to 3 map to AUTO_MATCH, MINIMAL_LIGHT, MINIMAL_DARK and
        // TRANSPARENT_OVERLAY in that order.
        rowAuto.setOnClickListener(new PresetClickListener2(activity, radioAuto, radioLight, radioDark, radioTr, 0));
        rowLight.setOnClickListener(new PresetClickListener2(activity, radioAuto, radioLight, radioDark, radioTr, 1));
        rowDark.setOnClickListener(new PresetClickListener2(activity, radioAuto, radioLight, radioDark, radioTr, 2));
        rowTransparent.setOnClickListener(new PresetClickListener2(activity, radioAuto, radioLight, radioDark, radioTr, 3));

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        // Kind 0 gives a window 92% wide with content height and no dim. No setCancelable call is
        // made, so the dialog keeps the builder's default cancel behaviour.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 0));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 0));
        apply.setOnClickListener(new OptionApplyClickListener(activity, radioAuto, radioLight, radioDark, radioTr, dialog, 0));
        dialog.show();
    }

    /**
     * Opens the logo editor only when a business logo bitmap exists and editorState has a visible
     * logo. In every other case showSampleGridDialog opens instead.
     */
    private void showLogoEditorDialog() {
        LogoSettings currentLogo = activity.editorState == null ? null : activity.editorState.getLogo();
        if (activity.businessLogoBitmap == null || currentLogo == null || !currentLogo.visible) {
            activity.showSampleGridDialog();
            return;
        }
        LogoSettings checkedLogo = activity.editorState == null ? null : activity.editorState.getLogo();
        if (activity.businessLogoBitmap == null || checkedLogo == null || !checkedLogo.visible) {
            activity.showSampleGridDialog();
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_logo, null, false);
        TextView selectedName = dialogView.findViewById(R.id.tvLogoSelectedName);
        ImageView selectedLogo = dialogView.findViewById(R.id.ivSelectedBusinessLogo);
        selectedLogo.setImageBitmap(activity.businessLogoBitmap);
        Button choose = dialogView.findViewById(R.id.btnChooseBusinessLogo);
        RadioGroup modeGroup = dialogView.findViewById(R.id.radioLogoMode);
        SeekBar size = dialogView.findViewById(R.id.seekLogoSize);
        SeekBar scaleSize = dialogView.findViewById(R.id.seekLogoRotation);
        SeekBar opacity = dialogView.findViewById(R.id.seekLogoOpacity);
        TextView sizeValue = dialogView.findViewById(R.id.tvLogoSizeValue);
        TextView rotation = dialogView.findViewById(R.id.tvLogoRotationValue);
        TextView opacityValue = dialogView.findViewById(R.id.tvLogoOpacityValue);
        Button remove = dialogView.findViewById(R.id.btnLogoRemove);
        Button reset = dialogView.findViewById(R.id.btnLogoReset);
        Button cancel = dialogView.findViewById(R.id.btnLogoCancel);
        Button apply = dialogView.findViewById(R.id.btnLogoApply);
        // The three sliders and the reset and apply listeners all share this single LogoSettings
        // copy. A change made through one of them is therefore seen by the others before apply.
        final LogoSettings copy = activity.editorState.getLogo().copy();
        GreetingEditorActivity.bindLogoControls(
                copy,
                selectedName,
                modeGroup,
                size,
                scaleSize,
                opacity,
                sizeValue,
                rotation,
                opacityValue
        );
        GreetingEditorActivity.updateSliderLabels(size, scaleSize, opacity, sizeValue, rotation, opacityValue);

        // Each slider gets a ProgressApplier over the same copy and all three value labels. Size
        // and opacity use the constructor taking kinds 0 and 2, while the bar stored in scaleSize
        // uses a separate constructor.
        size.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new ProgressApplier(activity, size, copy, scaleSize, opacity, sizeValue, rotation, opacityValue, 0)));
        scaleSize.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new ProgressApplier(scaleSize, size, opacity, sizeValue, rotation, opacityValue, activity, copy)));
        opacity.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new ProgressApplier(activity, opacity, copy, size, scaleSize, sizeValue, rotation, opacityValue, 2)));

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Kind 6 has no case of its own, so the default branch runs: 92% width, and 84% of the
        // screen height capped at 650 dp.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 6));

        // Choose and remove are OverlayAdjustAction kinds 1 and 2. They receive the dialog, not
        // the settings copy.
        choose.setOnClickListener(new OverlayAdjustAction(activity, dialog, 1));
        reset.setOnClickListener(new PresetClickListener(activity, copy, selectedName, modeGroup, size, scaleSize, opacity, sizeValue, rotation, opacityValue));
        remove.setOnClickListener(new OverlayAdjustAction(activity, dialog, 2));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 6));
        // Apply is ToggleClickListener kind 1, which receives the copy, the mode group, the three
        // sliders and the dialog.
        apply.setOnClickListener(new ToggleClickListener(activity, copy, modeGroup, size, scaleSize, opacity, dialog, 1));
        dialog.show();
    }

    /**
     * Opens the card preset dialog. Seven GreetingCardSpec frames are built from the greeting's
     * default theme and the user's profile, then shown in seven preview rows next to manual colour
     * and slider controls. The current choice lives in one-element arrays that every row, reset
     * and apply listener shares.
     */
    private void showCardPresetDialog() {
        // One-element arrays act as shared, mutable slots. Every listener built below holds the
        // same array objects, so a value written by a row or reset handler is what apply later
        // reads.
        AutoMatchMode[] selectedMatch = new AutoMatchMode[1];
        CropShape[] selectedShape = new CropShape[1];
        CardLayout[] previewLayout = new CardLayout[1];
        final int position = GreetingEditorActivity.NO_VALUE;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_card, null, false);
        SwitchCompat auto = dialogView.findViewById(R.id.switchCardAutoMatch);
        SwitchCompat readable = dialogView.findViewById(R.id.switchCardReadableText);
        LinearLayout manualColorContainer = dialogView.findViewById(R.id.manualCardColorContainer);
        Button background = dialogView.findViewById(R.id.btnCardBackgroundColor);
        Button nameColor = dialogView.findViewById(R.id.btnCardNameColor);
        Button subtitleColor = dialogView.findViewById(R.id.btnCardSecondaryColor);
        Button borderColor = dialogView.findViewById(R.id.btnCardContactColor);
        Button lineColor = dialogView.findViewById(R.id.btnCardAccentColor);
        Button profileColor = dialogView.findViewById(R.id.btnCardProfileColor);
        SeekBar opacitySeek = dialogView.findViewById(R.id.seekCardOpacity);
        SeekBar radiusSeek = dialogView.findViewById(R.id.seekCardRadius);
        SeekBar textSizeSeek = dialogView.findViewById(R.id.seekCardTextSize);
        TextView textSizeValue = dialogView.findViewById(R.id.tvCardTextSizeValue);
        TextView opacityValue = dialogView.findViewById(R.id.tvCardOpacityValue);
        TextView radiusValue = dialogView.findViewById(R.id.tvCardRadiusValue);
        Button reset = dialogView.findViewById(R.id.btnCardReset);
        Button cancel = dialogView.findViewById(R.id.btnCardCancel);
        Button apply = dialogView.findViewById(R.id.btnCardApply);

        LinearLayout smartCardOneRow = dialogView.findViewById(R.id.rowSmartCardOne);
        LinearLayout smartCardTwoRow = dialogView.findViewById(R.id.rowSmartCardTwo);
        LinearLayout smartCardThreeRow = dialogView.findViewById(R.id.rowSmartCardThree);
        LinearLayout smartCardFourRow = dialogView.findViewById(R.id.rowSmartCardFour);
        LinearLayout smartCardFiveRow = dialogView.findViewById(R.id.rowSmartCardFive);
        LinearLayout smartCardSixRow = dialogView.findViewById(R.id.rowSmartCardSix);
        LinearLayout smartCardSevenRow = dialogView.findViewById(R.id.rowSmartCardSeven);

        GreetingSmartCardPreviewView smartCardOnePreview = dialogView.findViewById(R.id.previewSmartCardOne);
        GreetingSmartCardPreviewView smartCardTwoPreview = dialogView.findViewById(R.id.previewSmartCardTwo);
        GreetingSmartCardPreviewView smartCardThreePreview = dialogView.findViewById(R.id.previewSmartCardThree);
        GreetingSmartCardPreviewView smartCardFourPreview = dialogView.findViewById(R.id.previewSmartCardFour);
        GreetingSmartCardPreviewView smartCardFivePreview = dialogView.findViewById(R.id.previewSmartCardFive);
        GreetingSmartCardPreviewView smartCardSixPreview = dialogView.findViewById(R.id.previewSmartCardSix);
        GreetingSmartCardPreviewView smartCardSevenPreview = dialogView.findViewById(R.id.previewSmartCardSeven);

        TextView smartCardOneTitle = dialogView.findViewById(R.id.tvSmartCardOneTitle);
        TextView smartCardTwoTitle = dialogView.findViewById(R.id.tvSmartCardTwoTitle);
        TextView smartCardThreeTitle = dialogView.findViewById(R.id.tvSmartCardThreeTitle);
        TextView smartCardFourTitle = dialogView.findViewById(R.id.tvSmartCardFourTitle);
        TextView smartCardFiveTitle = dialogView.findViewById(R.id.tvSmartCardFiveTitle);
        TextView smartCardSixTitle = dialogView.findViewById(R.id.tvSmartCardSixTitle);
        TextView smartCardSevenTitle = dialogView.findViewById(R.id.tvSmartCardSevenTitle);

        TextView smartCardOneDescription = dialogView.findViewById(R.id.tvSmartCardOneDescription);
        TextView smartCardTwoDescription = dialogView.findViewById(R.id.tvSmartCardTwoDescription);
        TextView smartCardThreeDescription = dialogView.findViewById(R.id.tvSmartCardThreeDescription);
        TextView smartCardFourDescription = dialogView.findViewById(R.id.tvSmartCardFourDescription);
        TextView smartCardFiveDescription = dialogView.findViewById(R.id.tvSmartCardFiveDescription);
        TextView smartCardSixDescription = dialogView.findViewById(R.id.tvSmartCardSixDescription);
        TextView smartCardSevenDescription = dialogView.findViewById(R.id.tvSmartCardSevenDescription);

        // Card edits go into this ThemeStyle copy and into the arrays seeded below from
        // editorState. editorState itself is only read in this method.
        final ThemeStyle copy = activity.editorState.getStyle().copy();
        previewLayout[0] = activity.editorState.getLayoutMode();
        selectedShape[0] = activity.editorState.getShape();
        final float[] previewScale = new float[] { activity.editorState.profileSize };
        final float[] previewSpacing = new float[] { activity.editorState.profileBorderWidth };
        final float[] previewTextScale = new float[] { activity.editorState.detailsTextSize };
        final boolean[] autoClicked = new boolean[] { activity.editorState.layoutCustomized };
        selectedMatch[0] = activity.editorState.getMatchMode();

        EventFormat defaultTheme = activity.defaultTheme;
        int imageShape;
        // imageShape comes from EditorMath.orientation when both media sizes are known, and is 2
        // otherwise. The value 2 picks the first text of each description pair in Frames 2 and 4
        // to 7.
        if (activity.mediaWidth > 0 && activity.mediaHeight > 0) {
            imageShape = EditorMath.orientation(activity.mediaWidth, activity.mediaHeight);
        } else {
            imageShape = 2;
        }
        UserProfile profile = activity.userProfile;
        // A missing default theme falls back to EventFormat.createDefault, so the colour
        // derivations below have a theme to read.
        if (defaultTheme == null) {
            defaultTheme = EventFormat.createDefault();
        }
        // Long or numerous profile details switch the presets to a roomier layout.
        boolean dense = false;
        if (profile != null) {
            // Name, contact, address and designation are trimmed directly, so they are expected to
            // be non-null. Only the email treats null as empty.
            String name = profile.getName().trim();
            String contact = profile.getContact().trim();
            String email = profile.getEmail() == null ? "" : profile.getEmail().trim();
            String address = profile.getAddress().trim();
            String business = profile.getDesignation().trim();
            // Example: a 25-character name scores 2, a short contact 1, an email 1, no address 0
            // and any designation 2. The total is 6, so dense is true. A short name alone scores
            // 1.
            int weight = 0;
            if (!name.isEmpty()) {
                weight += name.length() > 22 ? 2 : 1;
            }
            if (!contact.isEmpty()) {
                weight += contact.length() > 30 ? 2 : 1;
            }
            if (!email.isEmpty()) {
                weight += 1;
            }
            if (!address.isEmpty()) {
                weight += address.length() > 28 ? 2 : 1;
            }
            if (!business.isEmpty()) {
                weight += 2;
            }
            // When dense is true, Frame 1 switches to a rounded-square crop and every frame lowers
            // its sixth constructor argument. For example, it drops from 0.88 to 0.78 in Frame 1
            // and from 0.86 to 0.78 in Frame 3.
            dense = weight >= 5;
        }
        // The base colours come from the default theme through ParamChecker.opaque. The text and
        // accent colours are passed through it twice.
        int panelBg = ParamChecker.opaque(defaultTheme.layer);
        int textColor = ParamChecker.opaque(ParamChecker.opaque(defaultTheme.start));
        // When ParamChecker.luminance of the text colour is above 210, it is replaced by
        // ParamChecker.blend(0.34, colour, black). The accent colour follows the same rule below.
        if (ParamChecker.luminance(textColor) > 210.0) {
            textColor = ParamChecker.blend(0.34F, textColor, Color.BLACK);
        }
        int accentColor = ParamChecker.opaque(ParamChecker.opaque(defaultTheme.textIndex));
        if (ParamChecker.luminance(accentColor) > 210.0) {
            accentColor = ParamChecker.blend(0.34F, accentColor, Color.BLACK);
        }
        int outlineColor = ParamChecker.opaque(defaultTheme.fieldCount);
        int lineColorValue = ParamChecker.opaque(defaultTheme.end);
        int contactColor = ParamChecker.opaque(defaultTheme.styleIndex);

        // List order fixes the frame numbering. Entries 0 to 6 are Frames 1 to 7, matching the
        // seven preview rows and click handler indices 0 to 6.
        ArrayList<GreetingCardSpec> specs = new ArrayList<>(7);
        specs.add(new GreetingCardSpec(
                CardLayout.MATCHED_CLASSIC,
                ParamChecker.createStyle(panelBg, lineColorValue, contactColor, accentColor, textColor, outlineColor, Color.WHITE, 247, 16.0F),
                dense ? CropShape.ROUNDED_SQUARE : CropShape.CIRCLE,
                1.4F,
                1.0F,
                dense ? 0.78F : 0.88F,
                "Frame 1",
                dense ? "Roomy layout for longer user details" : "Balanced colours from this greeting"
        ));

        // Frame 2 uses fixed line and divider colours and blends its base and accent from the
        // theme colours with white.
        int lightBase = ParamChecker.blend(0.07F, Color.WHITE, panelBg);
        int lightLine = Color.rgb(18, 39, 48);
        int lightDivider = Color.rgb(80, 96, 104);
        int lightAccent = ParamChecker.blend(0.2F, textColor, Color.WHITE);
        specs.add(new GreetingCardSpec(
                CardLayout.LIGHT_CAPSULE,
                ParamChecker.createStyle(lightBase, lightLine, lightDivider, textColor, textColor, lightAccent, textColor, 255, 28.0F),
                CropShape.ROUNDED_SQUARE,
                1.4F,
                1.1F,
                dense ? 0.78F : 0.88F,
                "Frame 2",
                imageShape == 2 ? "Clean rounded layout for portrait posts" : "Compact light layout with clear contrast"
        ));

        // Frame 3's base is the panel colour when its luminance is under 150, and the text colour
        // otherwise. That base is then blended with black at 0.12 if its own luminance is under
        // 150, and at 0.42 otherwise. Example: a panel luminance of 200 and a text luminance of 90
        // give the text colour blended at 0.12.
        int darkBase = ParamChecker.luminance(panelBg) < 150.0 ? panelBg : textColor;
        int darkShade = ParamChecker.blend(ParamChecker.luminance(darkBase) < 150.0 ? 0.12F : 0.42F, darkBase, Color.BLACK);
        // The text and line colours are each passed to ParamChecker.contrast together with the
        // dark shade they sit on.
        int darkText = ParamChecker.contrast(textColor, darkShade);
        int darkAccent = ParamChecker.blend(0.35F, textColor, accentColor);
        int darkLine = ParamChecker.contrast(darkAccent, darkShade);
        specs.add(new GreetingCardSpec(
                CardLayout.BOLD_BAND,
                ParamChecker.createStyle(darkShade, Color.WHITE, Color.rgb(222, 231, 234), darkLine, darkText, darkLine, Color.WHITE, 255, 12.0F),
                CropShape.CIRCLE,
                1.4F,
                1.2F,
                dense ? 0.78F : 0.86F,
                "Frame 3",
                dense ? "High contrast with compact text spacing" : "Strong identity band using greeting accents"
        ));

        // Frames 4 to 7 share one pattern. A theme-blended base comes first, then text and line
        // colours passed to ParamChecker.contrast against that base, with fixed dark line and
        // divider colours.
        int floatingBase = ParamChecker.blend(0.1F, Color.WHITE, panelBg);
        int floatingText = ParamChecker.contrast(textColor, floatingBase);
        int floatingLine = ParamChecker.contrast(ParamChecker.blend(0.32F, accentColor, textColor), floatingBase);
        specs.add(new GreetingCardSpec(
                CardLayout.SPLIT_CONTACT,
                ParamChecker.createStyle(floatingBase, Color.rgb(20, 38, 46), Color.rgb(78, 94, 102), floatingLine, floatingText, ParamChecker.blend(0.18F, floatingText, Color.WHITE), floatingText, 252, 18.0F),
                CropShape.ROUNDED_SQUARE,
                1.4F,
                1.1F,
                dense ? 0.8F : 0.9F,
                "Frame 4",
                imageShape == 2 ? "Identity above a separated contact section" : "Clear split between identity and mobile details"
        ));

        int centeredBase = ParamChecker.blend(0.14F, Color.WHITE, panelBg);
        int centeredText = ParamChecker.contrast(textColor, centeredBase);
        int centeredLine = ParamChecker.contrast(ParamChecker.blend(0.42F, accentColor, centeredText), centeredBase);
        specs.add(new GreetingCardSpec(
                CardLayout.CENTERED_PROFILE,
                ParamChecker.createStyle(centeredBase, Color.rgb(20, 38, 46), Color.rgb(76, 92, 101), centeredLine, centeredText, ParamChecker.blend(0.22F, centeredText, Color.WHITE), centeredText, 252, 20.0F),
                CropShape.CIRCLE,
                1.4F,
                1.25F,
                dense ? 0.8F : 0.9F,
                "Frame 5",
                imageShape == 2 ? "Centered medallion with complete contact details" : "Balanced profile medallion and compact identity"
        ));

        int cornerBase = ParamChecker.blend(0.12F, Color.WHITE, panelBg);
        int cornerText = ParamChecker.contrast(textColor, cornerBase);
        int cornerLine = ParamChecker.contrast(ParamChecker.blend(0.38F, accentColor, cornerText), cornerBase);
        specs.add(new GreetingCardSpec(
                CardLayout.CORNER_PROFILE,
                ParamChecker.createStyle(cornerBase, Color.rgb(20, 38, 46), Color.rgb(82, 96, 104), cornerLine, cornerText, ParamChecker.blend(0.18F, cornerText, Color.WHITE), cornerText, 252, 20.0F),
                CropShape.CIRCLE,
                1.3F,
                1.15F,
                dense ? 0.84F : 0.94F,
                "Frame 6",
                imageShape == 2 ? "Right profile with ribbon identity and complete contact details" : "Right profile with compact right-aligned identity details"
        ));

        int slateBase = ParamChecker.blend(0.1F, Color.WHITE, panelBg);
        int slateText = ParamChecker.contrast(textColor, slateBase);
        int slateLine = ParamChecker.contrast(ParamChecker.blend(0.34F, accentColor, slateText), slateBase);
        specs.add(new GreetingCardSpec(
                CardLayout.RIGHT_PROFILE_PANEL,
                ParamChecker.createStyle(slateBase, Color.rgb(20, 38, 46), Color.rgb(78, 94, 102), slateLine, slateText, ParamChecker.blend(0.2F, slateText, Color.WHITE), slateText, 252, 18.0F),
                CropShape.ROUNDED_SQUARE,
                1.28F,
                0.65F,
                dense ? 0.82F : 0.92F,
                "Frame 7",
                imageShape == 2 ? "Right profile panel with complete left-aligned contact details" : "Right profile panel with compact left-aligned identity details"
        ));

        // The counter yields indices 0 to 6 in order. Each index must match a list entry above, a
        // row, a preview and a click handler index below.
        int control = 0;
        final int frameOneIndex = control++;
        final int frameTwoIndex = control++;
        final int frameThreeIndex = control++;
        final int frameFourIndex = control++;
        final int frameFiveIndex = control++;
        final int frameSixIndex = control++;
        final int frameSevenIndex = control++;

        // Each preview, title and description is filled from its spec. applyLayoutTemplate then
        // receives editorState's layout together with all seven rows and previews.
        GreetingEditorActivity.bindPresetPreview(specs.get(frameOneIndex), smartCardOnePreview, smartCardOneTitle, smartCardOneDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameTwoIndex), smartCardTwoPreview, smartCardTwoTitle, smartCardTwoDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameThreeIndex), smartCardThreePreview, smartCardThreeTitle, smartCardThreeDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameFourIndex), smartCardFourPreview, smartCardFourTitle, smartCardFourDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameFiveIndex), smartCardFivePreview, smartCardFiveTitle, smartCardFiveDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameSixIndex), smartCardSixPreview, smartCardSixTitle, smartCardSixDescription);
        GreetingEditorActivity.bindPresetPreview(specs.get(frameSevenIndex), smartCardSevenPreview, smartCardSevenTitle, smartCardSevenDescription);
        GreetingEditorActivity.bindSettingsControls(
                copy,
                auto,
                readable,
                manualColorContainer,
                background,
                nameColor,
                subtitleColor,
                borderColor,
                lineColor,
                profileColor,
                opacitySeek,
                radiusSeek,
                opacityValue,
                radiusValue
        );
        // The text size control starts from editorState.detailsTextSize, which is held in
        // previewTextScale[0].
        GreetingEditorActivity.updateScaleDisplay(previewTextScale[0], textSizeSeek, textSizeValue);
        GreetingEditorActivity.applyLayoutTemplate(
                previewLayout[0],
                smartCardOneRow,
                smartCardTwoRow,
                smartCardThreeRow,
                smartCardFourRow,
                smartCardFiveRow,
                smartCardSixRow,
                smartCardSevenRow,
                smartCardOnePreview,
                smartCardTwoPreview,
                smartCardThreePreview,
                smartCardFourPreview,
                smartCardFivePreview,
                smartCardSixPreview,
                smartCardSevenPreview
        );

        // Each row gets a GreetingEditorClickHandler with its own spec and an index from 0 to 6.
        // Every other argument is shared, so all seven handlers write to the same arrays, copy and
        // controls.
        smartCardOneRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameOneIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 0));
        smartCardTwoRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameTwoIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 1));
        smartCardThreeRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameThreeIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 2));
        smartCardFourRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameFourIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 3));
        smartCardFiveRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameFiveIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 4));
        smartCardSixRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameSixIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 5));
        smartCardSevenRow.setOnClickListener(new GreetingEditorClickHandler(activity, specs.get(frameSevenIndex), previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, copy, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview, 6));

        // The auto-match switch, the readable-text switch and the colour buttons all act on the
        // same copy. The colour buttons are EditorClickListener2 kinds 0 to 5, with kind 5 for the
        // background.
        auto.setOnCheckedChangeListener(new AutoMatchToggleListener(activity, copy, selectedMatch, manualColorContainer));
        readable.setOnCheckedChangeListener(new CheckChangeListener(copy, 0));
        background.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, background, 5));
        nameColor.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, nameColor, 0));
        subtitleColor.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, subtitleColor, 1));
        borderColor.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, borderColor, 2));
        lineColor.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, lineColor, 3));
        profileColor.setOnClickListener(new EditorClickListener2(activity, copy, selectedMatch, profileColor, 4));
        opacitySeek.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new ProgressUpdater(opacitySeek, copy, opacityValue)));
        // Text size changes go into previewTextScale[0], not into the copy, and apply reads the
        // value from there.
        textSizeSeek.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new TextSizeUpdater(textSizeSeek, previewTextScale, textSizeValue, 17)));
        radiusSeek.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new ProgressUpdater(copy, radiusSeek, radiusValue)));

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Kind 3 sizes the window to 92% of the screen width and 86% of the screen height, centred
        // and dimmed.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 3));
        // Reset uses the GreetingEditorClickHandler constructor that takes the copy and
        // selectedMatch instead of a spec and a row index.
        reset.setOnClickListener(new GreetingEditorClickHandler(activity, copy, previewLayout, selectedShape, previewScale, previewSpacing, previewTextScale, autoClicked, selectedMatch, auto, readable, manualColorContainer, background, nameColor, subtitleColor, borderColor, lineColor, profileColor, opacitySeek, radiusSeek, opacityValue, radiusValue, textSizeSeek, textSizeValue, smartCardOneRow, smartCardTwoRow, smartCardThreeRow, smartCardFourRow, smartCardFiveRow, smartCardSixRow, smartCardSevenRow, smartCardOnePreview, smartCardTwoPreview, smartCardThreePreview, smartCardFourPreview, smartCardFivePreview, smartCardSixPreview, smartCardSevenPreview));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 3));
        // Apply receives the copy, both switches, the opacity and radius sliders, every shared
        // slot and the dialog.
        apply.setOnClickListener(new DialogApplyClickListener(activity, copy, auto, readable, opacitySeek, radiusSeek, previewLayout, autoClicked, selectedShape, previewScale, previewSpacing, previewTextScale, selectedMatch, dialog));
        dialog.show();
    }

    /**
     * Opens the profile photo dialog with a shape radio group, size and border sliders and a
     * border colour button. These are seeded from editorState's shape, profile size, border width
     * and outline colour. The chosen shape and colour live in one-element arrays shared with the
     * listeners.
     */
    private void showShapePresetDialog() {
        int[] selectedBorderColor = new int[1];
        CropShape[] selectedShape = new CropShape[1];
        final int position = GreetingEditorActivity.NO_VALUE;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_profile, null, false);
        RadioGroup shape = dialogView.findViewById(R.id.radioProfileShape);
        SeekBar size = dialogView.findViewById(R.id.seekProfileSize);
        SeekBar border = dialogView.findViewById(R.id.seekProfileBorder);
        TextView sizeValue = dialogView.findViewById(R.id.tvProfileSizeValue);
        TextView borderValue = dialogView.findViewById(R.id.tvProfileBorderValue);
        Button borderColor = dialogView.findViewById(R.id.btnProfileBorderColor);
        Button reset = dialogView.findViewById(R.id.btnProfileReset);
        Button cancel = dialogView.findViewById(R.id.btnProfileCancel);
        Button apply = dialogView.findViewById(R.id.btnProfileApply);

        selectedShape[0] = activity.editorState.getShape();
        selectedBorderColor[0] = activity.editorState.getStyle().outlineColor;
        GreetingEditorActivity.checkProfileShapeRadio(shape, selectedShape[0]);
        // Size progress is round(profileSize × 100) − 70, clamped to 0..70, so the slider covers
        // sizes 0.70 to 1.40. For example, 1.0 gives 30, 1.5 gives 80 and becomes 70, and 0.6
        // gives −10 and becomes 0.
        size.setProgress(Math.max(0, Math.min(70, Math.round(activity.editorState.profileSize * 100.0F) - 70)));
        // Border progress is the width in hundredths with no clamp, so 0.04 gives 4.
        border.setProgress(Math.round(activity.editorState.profileBorderWidth * 100.0F));
        GreetingEditorActivity.updateTwoSliderLabels(size, border, sizeValue, borderValue);
        // The button is painted with the starting outline colour. ActionClickListener kind 1
        // receives the same colour array and button.
        ColorParser.applyColor(borderColor, selectedBorderColor[0]);
        shape.setOnCheckedChangeListener(new ProfileShapeListener(activity, selectedShape));
        size.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new UpdateRunnable(activity, size, border, sizeValue, borderValue, 0)));
        border.setOnSeekBarChangeListener(new SeekBarChangeAdapter(new UpdateRunnable(activity, size, border, sizeValue, borderValue, 1)));
        borderColor.setOnClickListener(new ActionClickListener(activity, selectedBorderColor, borderColor, 1));

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Kind 5 caps the height at the smaller of 84% of the screen and 640 dp.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 5));
        reset.setOnClickListener(new ShapeResetListener(activity, selectedShape, selectedBorderColor, shape, size, border, borderColor, sizeValue, borderValue));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 5));
        // Apply is OptionApplyClickListener kind 1, with the chosen shape, both sliders, the
        // colour array and the dialog. Kind 0 of the same class applies the style dialog.
        apply.setOnClickListener(new OptionApplyClickListener(activity, selectedShape, size, border, selectedBorderColor, dialog, 1));
        dialog.show();
    }

    /**
     * With a template slot plan, a filled slot opens showOverlayImageDialog(true) and an empty
     * slot opens the slot picker. Without a plan, an existing overlay bitmap with the flipped flag
     * set opens showOverlayImageDialog(false). Anything else opens the overlay picker.
     */
    private void showProfilePhotoOptions() {
        TemplateSlotController session = activity.templateSlotController;
        if (session != null && session.plan != null) {
            if (session.hasBitmap()) {
                TemplateSlotController current = activity.templateSlotController;
                if (current != null && current.plan != null && current.hasBitmap()) {
                    activity.showOverlayImageDialog(true);
                } else {
                    activity.pickTemplateSlotImage();
                }
            } else {
                activity.pickTemplateSlotImage();
            }
        } else {
            PhotoPlacement settings = activity.editorState.getShadow();
            if (activity.overlayBitmap != null && settings.flipped) {
                activity.showOverlayImageDialog(false);
            } else {
                activity.pickOverlayImage();
            }
        }
    }

    /**
     * Shows the selected image's plan details: an optional cleaned description, an optional plan
     * image loaded with Picasso, and a share button that starts disabled.
     */
    private void showPlanDetails() {
        GreetingsImagesListView image = activity.imageDetail;
        // A null image and a failed availability check both end in the same toast.
        if (!GreetingEditorActivity.isPlanDetailsAvailable(image) || image == null) {
            Toast.makeText(activity, "Plan details are not available for this image.", Toast.LENGTH_SHORT).show();
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.greeting_editor_dialog_plan_details, null, false);
        FrameLayout imageSection = dialogView.findViewById(R.id.planDetailsImageSection);
        LinearLayout shareContainer = dialogView.findViewById(R.id.planDetailsImageShareContainer);
        ImageView planImage = dialogView.findViewById(R.id.ivPlanDetailsImage);
        ProgressBar progress = dialogView.findViewById(R.id.progressPlanDetailsImage);
        TextView imageMessage = dialogView.findViewById(R.id.tvPlanDetailsImageMessage);
        LinearLayout descriptionSection = dialogView.findViewById(R.id.planDetailsDescriptionSection);
        TextView description = dialogView.findViewById(R.id.tvPlanDetailsDescription);
        AppCompatImageButton share = dialogView.findViewById(R.id.btnSharePlanDetails);
        Button closeButton = dialogView.findViewById(R.id.btnPlanDetailsClose);
        AppCompatImageButton close = dialogView.findViewById(R.id.btnClosePlanDetails);

        // An empty cleaned description hides the whole description section. A non-empty one is
        // made copyable by tapping.
        String descriptionText = GreetingEditorActivity.cleanText(image.getImgDescription());
        boolean hasDescription = !descriptionText.isEmpty();
        descriptionSection.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        if (hasDescription) {
            description.setText(descriptionText);
            CommonHelper.setCopyOnClick(activity, description);
        }

        // The image section is shown only when isImageUrl accepts the cleaned plan path. Otherwise
        // no request is made.
        String planImagePath = GreetingEditorActivity.cleanText(image.getPlanimg());
        boolean hasPlanImage = GreetingEditorActivity.isImageUrl(planImagePath);
        imageSection.setVisibility(hasPlanImage ? View.VISIBLE : View.GONE);
        // Share starts disabled. The same button is passed to ImageCallback and to
        // ShareClickListener.
        GreetingEditorActivity.setButtonEnabled(share, false);
        if (hasPlanImage) {
            progress.setVisibility(View.VISIBLE);
            imageMessage.setVisibility(View.GONE);
            String url = planImagePath.trim();
            String lowerUrl = url.toLowerCase(Locale.ROOT);
            // Relative paths are resolved against the server's images folder.
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                String baseUrl = CommonHelper.getLink(activity);
                if (!baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.concat("/");
                }
                while (url.startsWith("/")) {
                    url = url.substring(1);
                }
                // Example: a base of "B" becomes "B/", a path of "//p.png" loses both leading
                // slashes, and the result is "B/images/p.png". Absolute http and https paths skip
                // this step.
                url = baseUrl + "images/" + url;
            }
            // A failed load shows the app icon drawable. ImageCallback kind 13 receives the
            // progress bar, the message view and the share button.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
            request.error(R.drawable.ic_512x512_icon);
            request.into(planImage, new ImageCallback(activity, progress, imageMessage, share, 13));
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        share.setOnClickListener(new ShareClickListener(activity, share, image, hasDescription, shareContainer, descriptionText));
        close.setOnClickListener(new DialogDismissListener(dialog, 4));
        // Kind 4 gives a window 92% wide and 70% of the screen high, centred and dimmed.
        dialog.setOnShowListener(new DialogShowListener(activity, dialog, 4));
        dialog.show();
    }

    /**
     * Reloads the selected greeting from the network. It bumps the load token, deletes matching
     * local files, drops Picasso's memory entries for the URL, and loads with caching off into a
     * RefreshCallback.
     */
    private void refreshSelectedGreetingImage() {
        // In video mode (editMode 2), or while an image load or refresh is already running, taps
        // are ignored without a message.
        if (activity.editMode == 2
                || activity.loadingImage
                || activity.refreshing) {
            return;
        }

        GreetingsImagesListView image = activity.imageDetail;
        final GreetingImageLoader imageRepository = activity.greetingRepository;
        if (image == null || imageRepository == null) {
            Toast.makeText(activity, "No greeting image is selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The URL comes from the repository, not from the image record. An empty URL stops the
        // refresh before any file is deleted or the token changes.
        final String imagePath = imageRepository.getImageUrl(image);
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(activity, "The live image URL is unavailable.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The pre-increment gives this reload a new token, which RefreshCallback carries. Work
        // tagged with an older token no longer equals activity.loadToken, which is the same
        // comparison EditorRunnable kind 0 makes.
        final int token = ++activity.loadToken;
        Context context = imageRepository.context;
        // Deletes the locally stored copies of this image, by full name and by last path segment.
        if (!TextUtils.isEmpty(image.getImgUrl())) {
            String imgUrl = image.getImgUrl().trim();
            try {
                File directory = CommonHelper.getImagesDir(context);
                File cachedFile = new File(directory, imgUrl);
                // A file is deleted only when its canonical path lies inside the images directory,
                // so a stored name with ".." segments cannot point outside it. Any exception skips
                // just that one deletion.
                if (isInsideDirectory(directory, cachedFile) && cachedFile.exists() && cachedFile.isFile()) {
                    cachedFile.delete();
                }
            } catch (Exception ignored) {
            }
            try {
                // The second attempt uses only the last path segment of the stored URL, for a copy
                // saved under that shorter name.
                String lastPathSegment = Uri.parse(imgUrl).getLastPathSegment();
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    File directory = CommonHelper.getImagesDir(context);
                    File cachedFile = new File(directory, lastPathSegment);
                    if (isInsideDirectory(directory, cachedFile) && cachedFile.exists() && cachedFile.isFile()) {
                        cachedFile.delete();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        if (imagePath != null) {
            Uri uri = Uri.parse(imagePath);
            if (uri != null) {
                // Removes every memory-cache entry whose key is this URI followed by a newline.
                // The newline check spares other URIs that merely start with this one: for
                // ".../a.png", a key for ".../a.png?v=2" followed by a newline is kept. Every
                // key that does match is removed, so all cached variants of this URI go, not
                // just one.
                picasso.invalidate(uri);
            }
        }

        activity.setRefreshLoading(true);
        // The target is kept in activity.pendingTask because Picasso holds a Target only weakly.
        // Without a strong reference it could be garbage-collected before the image arrives.
        activity.pendingTask = new RefreshCallback(token, activity, image);
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(imagePath);
        // Neither read from nor write to the memory cache or the network cache for this reload.
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        request.into(activity.pendingTask);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator appended to
     * the base keeps a sibling such as "images2" from matching "images". For example,
     * "images/../x" resolves outside the base and returns false. The canonical lookup can throw
     * IOException, which the callers catch.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
