package app.ui3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Select_frame_Image;
import articulate.mitra.message.editor.OverlayController;

import fonts.FontItem;

import java.util.ArrayList;

/**
 * Click listener whose action is chosen by code; target is what that action works on. Code 3
 * closes a Dialog, code 5 selects the photo overlay of an OverlayController, and code 7 applies the
 * font of a row of the frame screen's font list (a MainListAdapter of type 3, whose rows carry
 * their position as tag).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int code;

    public ClickHandler(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 3:
                ((Dialog) target).dismiss();
                return;
            case 5: {
                // The same selection look the overlay gets when a touch starts on it.
                OverlayController controller = (OverlayController) target;
                controller.overlay.setSelected(true);
                controller.overlay.setBackgroundResource(R.drawable.greeting_editor_overlay_image_selection_border);
                return;
            }
            case 7: {
                MainListAdapter adapter = (MainListAdapter) target;
                Select_frame_Image frame = (Select_frame_Image) adapter.owner;
                FontItem item = (FontItem) ((ArrayList) adapter.items).get((Integer) view.getTag());
                Typeface typeface = ResourcesCompat.getFont(frame, item.fontResId);
                // The same texts the colour picker colours; the second phone text exists only for
                // the frame types that bind it.
                frame.nameText.setTypeface(typeface);
                frame.phoneText.setTypeface(typeface);
                frame.emailText.setTypeface(typeface);
                frame.websiteText.setTypeface(typeface);
                frame.locationText.setTypeface(typeface);
                if (frame.secondPhoneText != null) {
                    frame.secondPhoneText.setTypeface(typeface);
                }
                frame.dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
