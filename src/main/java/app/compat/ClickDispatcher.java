/*
 * Handles view clicks for many screens through one listener type: the int kind given at
 * construction picks an action, and owner and payload supply the objects it needs. onClick
 * switches on kind, and each case casts owner and payload to the types it expects, so the three
 * constructor values must be chosen together. The actions dismiss dialogs, write a picked colour
 * to the static text views of greeting screens, add or edit frame text, start share and dial
 * intents, toggle checked states in contact lists, open a notification dialog and copy text to the
 * clipboard. Kinds without their own case dismiss payload as a Dialog.
 */
package app.compat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.SendSMS;
import articulate.mitra.message.activity.BulksmsListActivity;
import articulate.mitra.message.activity.CallRecordLoader;
import articulate.mitra.message.activity.ContactView;
import articulate.mitra.message.activity.Landscape_Image_Greeting;
import articulate.mitra.message.activity.NewDesign_image_greeting;
import articulate.mitra.message.activity.Portrait_image_greeting;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.activity.Select_frame_Image;
import articulate.mitra.message.activity.Setting;
import articulate.mitra.message.activity.User_profile;
import articulate.mitra.message.colorpicker.ColorPickerDialog;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Bulksms_model;
import articulate.mitra.message.model.ContactsModel;
import articulate.mitra.message.model.Leadspojo;
import articulate.mitra.message.model.NotificationListView;
import articulate.mitra.message.whatsapp.ContactViewHolder;
import articulate.mitra.message.whatsapp.Marker;
import articulate.mitra.message.whatsapp.WhatsAppactivity;

import app.adapter.BulkContactViewHolder;
import app.adapter.BulkSmsHost;
import app.adapter.DetailViewHolder;
import app.adapter.LeadSearchAdapter;
import app.adapter.MultiTypeListAdapter;
import callback.ContactToggle;
import frameeditor.FrameItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util.ErrorLogger;
import androidx.appcompat.view.ActionMode;
import articulate.mitra.message.editor.OverlayController;

import java.util.ArrayList;

/**
 * Click listener whose action is chosen by {@code kind}; {@code owner} and
 * {@code payload} are the objects the chosen action works on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Final, so a given listener always runs the same action on every click.
     */
    public final int kind;
    public final Object owner;
    /**
     * Usually the dialog to dismiss or the data the action reads; its type depends on kind.
     */
    public final Object payload;

    /**
     * General constructor; kinds that read only payload, such as the dismiss cases, never touch
     * owner.
     */
    public ClickDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    /**
     * Shortcut for the copy-to-clipboard action: fixes kind 22, with the context used for the
     * clipboard service and toasts, and the text view whose text is copied.
     */
    public ClickDispatcher(Context context, android.widget.TextView textView) {
        this.kind = 22;
        this.payload = textView;
        this.owner = context;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                ((ActionMode) payload).finish();
                return;
            case 2: {
                ContactView owner2 = (ContactView) owner;
                owner2.flag = Boolean.TRUE;
                // Sets the flag before starting the loader, which gets the screen, its activity
                // and the number 1 with an empty argument array; the dialog is dismissed without
                // waiting for the load.
                new CallRecordLoader(owner2, owner2.activity, 1).execute(new String[]{});
                ((Dialog) payload).dismiss();
                return;
            }
            case 3:
                ((AlertDialog) payload).dismiss();
                return;
            case 4: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                // Kinds 4 to 9 write the picker's colour to the static views of a greeting screen.
                // Kinds 4, 7 and 9 set the background of the drag label only, and kinds 5, 6 and 8
                // set the text colour of all five texts. The picker is dismissed after the colour
                // is applied.
                Landscape_Image_Greeting.textTouchTarget.setBackgroundColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 5: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                Landscape_Image_Greeting.textTouchTarget.setTextColor(e2.getSelectedColor());
                Landscape_Image_Greeting.textName.setTextColor(e2.getSelectedColor());
                Landscape_Image_Greeting.textDesignation.setTextColor(e2.getSelectedColor());
                Landscape_Image_Greeting.textMobile.setTextColor(e2.getSelectedColor());
                Landscape_Image_Greeting.textEmail.setTextColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 6: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                NewDesign_image_greeting.dragLabel.setTextColor(e2.getSelectedColor());
                NewDesign_image_greeting.nameText.setTextColor(e2.getSelectedColor());
                NewDesign_image_greeting.designationText.setTextColor(e2.getSelectedColor());
                NewDesign_image_greeting.phoneText.setTextColor(e2.getSelectedColor());
                NewDesign_image_greeting.emailText.setTextColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 7: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                NewDesign_image_greeting.dragLabel.setBackgroundColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 8: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                Portrait_image_greeting.dragLabel.setTextColor(e2.getSelectedColor());
                Portrait_image_greeting.nameText.setTextColor(e2.getSelectedColor());
                Portrait_image_greeting.designationText.setTextColor(e2.getSelectedColor());
                Portrait_image_greeting.phoneText.setTextColor(e2.getSelectedColor());
                Portrait_image_greeting.emailText.setTextColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 9: {
                ColorPickerDialog e2 = (ColorPickerDialog) payload;
                Portrait_image_greeting.dragLabel.setBackgroundColor(e2.getSelectedColor());
                e2.dismiss();
                return;
            }
            case 10: {
                Select_frame_Image frame = (Select_frame_Image) owner;
                EditText input = (EditText) payload;
                try {
                    // Empty input leaves the items untouched; the modes are still switched off and
                    // the dialog closed after the try.
                    if (!input.getText().toString().equals("")) {
                        frame.inputText = input.getText().toString();
                        if (frame.textEditor != null && frame.inputText != null) {
                            if (frame.currentView == null) {
                                // First text: add it and remember it as the selected item
                                frame.currentView = frame.textEditor.addText(frame.inputText);
                                // Counting before indexing keeps selectedIndex equal to the new
                                // item's position, e.g. textCount 2 becomes 3 and selectedIndex 2,
                                // the slot the item takes when textItems held two entries.
                                frame.textCount++;
                                frame.selectedIndex = frame.textCount - 1;
                                // -16777216 is opaque black
                                frame.textItems.add(new FrameItem(frame.currentView,
                                        input.getText().toString(), frame.textCount, -16777216));
                            } else {
                                // Replace the text of the selected item
                                for (int i5 = 0; i5 < frame.textItems.size(); i5++) {
                                    // Only the item at selectedIndex is replaced; it keeps its
                                    // view, index and colour and gets the new text, then the
                                    // editor redraws that view with the stored text and colour.
                                    if (i5 == frame.selectedIndex) {
                                        FrameItem selected = (FrameItem) frame.textItems.get(i5);
                                        frame.currentView = selected.view;
                                        FrameItem updated = new FrameItem(selected.view, frame.inputText,
                                                selected.index, selected.color);
                                        frame.textItems.set(i5, updated);
                                        if (frame.currentView != null) {
                                            frame.textEditor.editText(frame.currentView, null,
                                                    ((FrameItem) frame.textItems.get(i5)).text,
                                                    ((FrameItem) frame.textItems.get(i5)).color);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                }
                // Runs after the try, so the modes are switched off and the dialog closed even
                // when adding or editing threw; the exception itself is dropped.
                Boolean off = Boolean.FALSE;
                frame.textMode = off;
                frame.colorMode = off;
                frame.fontMode = off;
                frame.sizeMode = off;
                frame.alignMode = off;
                frame.styleMode = off;
                frame.editMode = off;
                frame.textDialog.dismiss();
                return;
            }
            case 11:
                ((AlertDialog) payload).dismiss();
                return;
            case 12: {
                // Shares a fixed plain-text message through the system chooser, with the payload
                // string appended after the sign-off.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Hello,\nI am Sharing A Wonderful Smart SMS Marketing Application.\n" +
                                "Please Download From Below Given Link And Enjoy 3 Day\u2019s free Trail!!!\n\n" +
                                "https://downloads.example/app/smartsms_new_ver12.apk\n\n" +
                                "Thanks & Regrds\n" + (String) payload);
                ((Setting) owner).startActivity(Intent.createChooser(intent, "Choose sharing method"));
                return;
            }
            case 13: {
                // Here owner is an ApiCallback whose target is the User_profile screen; kind 14
                // does the same with the screen itself as owner.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                intent.setData(Uri.parse("tel:" + (String) payload));
                ((User_profile) ((ApiCallback) owner).target).startActivity(intent);
                return;
            }
            case 14: {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + (String) payload));
                ((User_profile) owner).startActivity(i);
                return;
            }
            case 15:
                ((AlertDialog) payload).dismiss();
                return;
            case 16:
                // Kind 16 leaves the switch with no action, and nothing follows the switch.
                break;
            case 17: {
                final BulkContactViewHolder rma = (BulkContactViewHolder) owner;
                BulkSmsHost host = rma.host;
                rma.getAdapterPosition();
                // Reads the number of the clicked row from the adapter's list at the holder's
                // current position.
                String number = ((Bulksms_model) rma.adapter.items.get(rma.getAdapterPosition())).getNumber();
                BulksmsListActivity activity = (BulksmsListActivity) host;
                try {
                    // Toggle the checked state of every entry with this number
                    for (int i = 0; i < BulksmsListActivity.messageList.size(); i++) {
                        ArrayList list = BulksmsListActivity.messageList;
                        if (((Bulksms_model) list.get(i)).getNumber().equals(number)) {
                            if (((Bulksms_model) list.get(i)).getChecked()) {
                                ((Bulksms_model) list.get(i)).setChecked(Boolean.FALSE);
                            } else {
                                ((Bulksms_model) list.get(i)).setChecked(Boolean.TRUE);
                            }
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any failure during the toggle is logged under this label instead of leaving
                    // the click handler.
                    ErrorLogger.logError(e, new StringBuilder(""), "onchecklisten_err!!!");
                }
                break;
            }
            case 18: {
                final DetailViewHolder holder = (DetailViewHolder) payload;
                // Each click flips the action layout between VISIBLE and GONE, so it takes no
                // space while hidden; an INVISIBLE layout counts as hidden and becomes VISIBLE.
                if (holder.actionLayout.getVisibility() == View.VISIBLE) {
                    holder.actionLayout.setVisibility(View.GONE);
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 19:
                try {
                    // The payload number goes through CommonHelper.lastTenDigits before
                    // CommonHelper.openWhatsApp; any exception is ignored, so the click then has
                    // no visible effect.
                    String mobileNo1 = CommonHelper.lastTenDigits((String) payload);
                    CommonHelper.openWhatsApp(((LeadSearchAdapter) owner).activity, ((LeadSearchAdapter) owner).context, mobileNo1);
                } catch (Exception e4) {
                }
                return;
            case 20:
                try {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    // Dials the lead's mobile number using the adapter's context; failures, such
                    // as ActivityNotFoundException when no app handles the intent, are swallowed.
                    i.setData(Uri.parse("tel:" + ((Leadspojo) payload).getMobile()));
                    ((LeadSearchAdapter) owner).context.startActivity(i);
                } catch (Exception e) {
                }
                return;
            case 21:
                try {
                    NotificationListView collecters = (NotificationListView) payload;
                    // Builds a new dialog on every click, styled with CustomAlertDialog and
                    // cancelable with the back key.
                    Dialog dialog = new Dialog(((MultiTypeListAdapter) owner).context, R.style.CustomAlertDialog);
                    dialog.setContentView(R.layout.alertdialog_notification);
                    dialog.setCancelable(true);

                    TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
                    TextView dialogdetails = (TextView) dialog.findViewById(R.id.dialogdetails);
                    TextView dialogdates = (TextView) dialog.findViewById(R.id.dialogdates);
                    ImageView notification_img = (ImageView) dialog.findViewById(R.id.ntfc_img);

                    // Set texts
                    dialogtitle.setText(collecters.getTitle());
                    dialogdetails.setText(collecters.getBody());
                    dialogdates.setText(collecters.getDate());

                    // Load the notification image, with the launcher icon as placeholder
                    Picasso imageLoader = Picasso.get();
                    // Picasso loads the image asynchronously, so the launcher icon shows until it
                    // arrives; the null callback means the load result is not observed.
                    RequestCreator request = imageLoader.load(collecters.getImageurl());
                    request.placeholder(R.mipmap.ic_launcher);
                    request.into(notification_img, null);

                    // Show dialog
                    dialog.show();
                } catch (Exception e) {
                }
                return;
            case 22:
                try {
                    // set the below copied text to clip board data
                    String copy_txt = "" + ((TextView) payload).getText().toString();
                    // From API 30 the toast appears only when the primary clip reads back with
                    // text; older versions use the legacy setText call and toast right after.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ClipboardManager clipboardManager = (ClipboardManager) ((Context) owner).getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", copy_txt));
                        if (clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
                            Toast.makeText(((Context) owner), " Copied!!! - " + copy_txt, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ClipboardManager clipboardManager = (ClipboardManager) ((Context) owner).getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(copy_txt);
                        Toast.makeText(((Context) owner), " Copied!!! - " + copy_txt, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Context context = (Context) owner;
                    // On any failure a toast reports the error with this prefix, using the same
                    // context.
                    ErrorLogger.toastError(e, new StringBuilder(" Copied Err_1!!!\n"), context, 0);
                }
                return;
            case 24: {
                final ContactViewHolder rmas = (ContactViewHolder) owner;
                Marker listener = rmas.adapter.listener;
                // Position of the clicked row, used both to index the screen's contact list and to
                // refresh just that one item.
                int i5 = rmas.rowPosition();
                ContactToggle toggle = (ContactToggle) listener;
                // The toggle's own kind picks the screen: 4 means SendSMS, any other value
                // WhatsAppactivity; both branches flip isIscheck for the row and notify a range of
                // one item.
                switch (toggle.kind) {
                    case 4:
                        try {
                            SendSMS sendSMS = (SendSMS) toggle.target;
                            if (((ContactsModel) sendSMS.contacts.get(i5)).isIscheck()) {
                                ((ContactsModel) sendSMS.contacts.get(i5)).setIscheck(false);
                            } else {
                                ((ContactsModel) sendSMS.contacts.get(i5)).setIscheck(true);
                            }
                            sendSMS.contactAdapter.notifyItemRangeChanged(i5, 1, null);
                        } catch (Exception e) {
                            // Errors show their message in a toast; this branch uses the SendSMS
                            // screen's context, the other branch the static WhatsAppactivity
                            // instance.
                            Toast.makeText(((SendSMS) toggle.target).context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        try {
                            WhatsAppactivity whatsApp = (WhatsAppactivity) toggle.target;
                            if (((ContactsModel) whatsApp.contacts.get(i5)).isIscheck()) {
                                ((ContactsModel) whatsApp.contacts.get(i5)).setIscheck(false);
                            } else {
                                ((ContactsModel) whatsApp.contacts.get(i5)).setIscheck(true);
                            }
                            whatsApp.contactAdapter.notifyItemRangeChanged(i5, 1, null);
                        } catch (Exception e) {
                            Toast.makeText(WhatsAppactivity.instance, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return;
            }
            case 25:
                ((Dialog) payload).dismiss();
                return;
            case 26:
                ((Dialog) payload).dismiss();
                return;
            case 27:
                ((Dialog) payload).dismiss();
                return;
            case 28:
                ((Dialog) payload).dismiss();
                return;
            // Any kind without its own case, for example 1 or 23, also dismisses payload, so
            // payload must be a Dialog for those kinds.
            default:
                ((Dialog) payload).dismiss();
                return;
        }
    }
}
