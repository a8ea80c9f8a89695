/*
 * Routes a dialog button press to one of several screen actions, picked by the integer kind fixed
 * at construction. The activity and input fields are untyped, and each branch of onClick casts
 * them to the types it expects. A listener built with the wrong objects for its kind therefore
 * fails with a ClassCastException only when clicked. Text-entry kinds read the EditText passed as
 * input at click time, so they get whatever the user typed before pressing the button.
 */
package articulate.mitra.message.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsapp.WhatsAppImage;

/**
 * Dialog click listener whose action is chosen by {@code kind}:
 * <ul>
 *   <li><b>0</b> — add the entered number to the block list, then reload the blocked list.</li>
 *   <li><b>1, 2</b> — copy the entered text to {@code Landscape_Image_Greeting}.</li>
 *   <li><b>3</b> — open the dialer for the given mobile number.</li>
 *   <li><b>4</b> — copy the given text to the clipboard.</li>
 *   <li><b>5, 6</b> — copy the entered text to {@code NewDesign_image_greeting}.</li>
 *   <li><b>7, 8</b> — copy the entered text to {@code Portrait_image_greeting}.</li>
 *   <li><b>9</b> — store the entered limit in the settings.</li>
 *   <li><b>10</b> — start {@code Checkout_Page} and finish the activity.</li>
 *   <li><b>default</b> — validate the entered text for {@code WhatsAppImage}.</li>
 * </ul>
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the onClick branch: kinds 0 to 10 each have their own case, and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Owner object that the branch casts to its screen type (Blocked, LogIn_n, MessageLibrary,
     * SettingView, an Activity or WhatsAppImage); kinds 1, 2 and 5 to 8 do not read it.
     */
    public final Object activity;
    /**
     * Payload for the branch: an EditText for text-entry kinds, a String for kinds 3 and 4, and a
     * Context for kind 10.
     */
    public final Object input;

    /**
     * Shortcut for kind 10: the context becomes the Intent's package context for Checkout_Page,
     * and the activity is the one that starts it and then finishes.
     */
    public DialogClickListener(Context context, Activity activity) {
        this.kind = 10;
        this.input = context;
        this.activity = activity;
    }

    public DialogClickListener(int kind, Object activity, Object input) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                try {
                    // Spaces are stripped and only the last 10 characters are kept, so "12345
                    // 67890 12" becomes "123456789012" (12 characters) and then "3456789012";
                    // shorter entries are kept whole.
                    String blockingNumber = ((EditText) input).getText().toString().replaceAll(" ", "");
                    if (blockingNumber.length() > 10) {
                        blockingNumber = blockingNumber.substring(Math.max(0, blockingNumber.length() - 10));
                    }
                    Blocked blocked = (Blocked) activity;
                    // The list is reloaded only when addToBlockList reports success; a failure in
                    // either step is shown as a toast with the exception message instead of being
                    // thrown.
                    if (CommonHelper.addToBlockList(blocked.blockedActivity, blockingNumber, blocked.database)) {
                        try {
                            Blocked inner = (Blocked) activity;
                            new BlockedLoadTask(inner, inner.blockedActivity, 0).execute();
                        } catch (Exception e) {
                            Toast.makeText(((Blocked) activity).blockedActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(((Blocked) activity).blockedActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1:
                Landscape_Image_Greeting.textTouchTarget.setText(((EditText) input).getText().toString());
                break;
            case 2:
                Landscape_Image_Greeting.textTouchTarget.setText(((EditText) input).getText().toString());
                break;
            case 3: {
                String getnumber = (String) input;
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // A 0 is put in front of the number, so "12345" dials "tel:012345"; ACTION_DIAL
                // only fills in the dialer and does not place the call.
                callIntent.setData(android.net.Uri.parse("tel:" + "0" + getnumber));
                ((LogIn_n) activity).context.startActivity(callIntent);
                break;
            }
            case 4: {
                MessageLibrary messageLibrary = (MessageLibrary) activity;
                ClipboardManager clipboard = (ClipboardManager) messageLibrary.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText((String) input);
                Toast.makeText(messageLibrary, "Details Copied!!!", Toast.LENGTH_SHORT).show();
                // The dialog is cancelled once the text is copied and the toast is shown.
                dialogInterface.cancel();
                break;
            }
            case 5:
                NewDesign_image_greeting.dragLabel.setText(((EditText) input).getText().toString());
                break;
            case 6:
                NewDesign_image_greeting.dragLabel.setText(((EditText) input).getText().toString());
                break;
            case 7:
                Portrait_image_greeting.dragLabel.setText(((EditText) input).getText().toString());
                break;
            case 8:
                Portrait_image_greeting.dragLabel.setText(((EditText) input).getText().toString());
                break;
            case 9: {
                SettingView settingView = (SettingView) activity;
                // Empty, non-numeric or out-of-range text is refused with a toast before the label
                // or the stored limit changes.
                int limit;
                try {
                    // Only a NumberFormatException from parsing stops this branch; the label and
                    // the SelectNMSLimit preference are written only after parsing succeeds, so
                    // the two stay in step.
                    limit = Integer.parseInt(((EditText) input).getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(settingView, "Please enter a valid limit", Toast.LENGTH_SHORT).show();
                    break;
                }
                settingView.limitValueText.setText(((EditText) input).getText().toString());
                SharedPreferences.Editor editor = settingView.shareSettingObj.edit();
                // apply() saves in the background, so the new value is in the in-memory
                // preferences at once but may reach disk later.
                editor.putInt("SelectNMSLimit", limit).apply();
                break;
            }
            case 10: {
                Intent checkout = new Intent((Context) input, Checkout_Page.class);
                ((Activity) activity).startActivity(checkout);
                ((Activity) activity).finish();
                break;
            }
            default: {
                // Entries shorter than 4 characters get the custom inflated toast; longer entries
                // take the else branch.
                if (((EditText) input).getText().toString().length() < 4) {
                    // Custom toast built from the whatsapp_toast layout
                    WhatsAppImage whatsAppImage = WhatsAppImage.instance;
                    View layout = whatsAppImage.getLayoutInflater()
                            .inflate(R.layout.whatsapp_toast, (ViewGroup) whatsAppImage.findViewById(R.id.toast_layout_root));
                    ((TextView) layout.findViewById(R.id.text)).setText("Enter Valid Text");
                    Toast toast = new Toast(whatsAppImage.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                } else {
                    ((WhatsAppImage) activity).getClass();
                }
                break;
            }
        }
    }
}
