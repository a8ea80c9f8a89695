package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.PhoneAuthProvider;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Blocked;
import articulate.mitra.message.activity.BlockedDialogListener;
import articulate.mitra.message.activity.GreetingsHome;
import articulate.mitra.message.activity.ImageOrientationDialogListener;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.LogIn_n;
import articulate.mitra.message.activity.LogIn_new;
import articulate.mitra.message.activity.Zalderia.Buisness_query;
import articulate.mitra.message.activity.Zalderia.Business_Service_add_new;
import articulate.mitra.message.colorpicker.ColorPickerDialog;
import articulate.mitra.message.imagevideo.Imagetovideo;
import articulate.mitra.message.model.Business_Service_model;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsappro.AddWelcomeMessage;
import articulate.mitra.message.whatsappro.GrabChatContactsActivity;
import articulate.mitra.message.whatsappro.GroupGrabberActivity;
import articulate.mitra.message.whatsappro.GroupList;

import colorpopup.DialogHolder;

import app.adapter.BannerServiceAdapter;
import app.adapter.MessageLibraryAdapter;

/**
 * Button click listener of the screens that build it as {@code new ClickDispatcher(screen, mode)};
 * the mode picks what the button does on that screen:
 * 4 Blocked: add-number dialog; 5 GreetingsHome: choose portrait or landscape greeting;
 * 6 LogIn_n (and the legacy LogIn_new): verify the code sent to the mobile number; 7 MsgLibraryList and 10 MessageLibraryAdapter: open the
 * ChatGPT chat on WhatsApp; 8 Buisness_query: back; 9 BannerServiceAdapter: edit the tapped
 * service; 11 ColorPickerDialog: OK closes the picker; 12 Imagetovideo: back, or pick photos;
 * 15 GrabChatContactsActivity and 16 GroupGrabberActivity: start grabbing contacts in WhatsApp;
 * 17 GroupList: add-group dialog;
 * 22 AboutClickListener: cancel the text colour popup.
 */
public final class ClickDispatcher implements View.OnClickListener {
    // Request code Imagetovideo.onActivityResult reads the picked photos under.
    public static final int PICK_PHOTOS = 230;

    public final Object target;
    public final int mode;

    public ClickDispatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4: {
                // The add button asks how to add: type a number (BlockedDialogListener 0) or pick
                // it from the phone contacts (1).
                Blocked blocked = (Blocked) target;
                new AlertDialog.Builder(blocked)
                        .setTitle("Block Number")
                        .setPositiveButton("Type Number", new BlockedDialogListener(blocked, 0))
                        .setNegativeButton("From Contacts", new BlockedDialogListener(blocked, 1))
                        .show();
                return;
            }
            case 5: {
                GreetingsHome home = (GreetingsHome) target;
                new AlertDialog.Builder(home)
                        .setTitle("Choose Image Orientation")
                        .setPositiveButton("Portrait", new ImageOrientationDialogListener(home, 0))
                        .setNegativeButton("Landscape", new ImageOrientationDialogListener(home, 1))
                        .show();
                return;
            }
            case 6: {
                if (target instanceof LogIn_new) {
                    // The legacy login: the code typed signs in with the verification id kept
                    // when it was sent.
                    LogIn_new legacy = (LogIn_new) target;
                    LogIn_new.signInWithCredential(legacy, PhoneAuthProvider.getCredential(legacy.pvalue, legacy.otpText.getText().toString()));
                    return;
                }
                // The code typed is kept as the login code (the calls that follow send it as
                // "otp"); then the app's data is downloaded and the number checked (ImportContactsTask
                // kind 0 ends in LogIn_n.verifyMobile).
                LogIn_n login = (LogIn_n) target;
                String otp = login.otpInput.getText().toString().trim();
                if (otp.isEmpty()) {
                    Toast.makeText(login, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                    return;
                }
                login.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit().putString(Constant.code, otp).apply();
                new ImportContactsTask(login, 0).execute();
                return;
            }
            case 7:
            case 10: {
                Context context = mode == 7 ? (Context) target : ((MessageLibraryAdapter) target).context;
                // The same ChatGPT chat the home menu opens.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/18002428478?text=Hi%20ChatGPT"));
                try {
                    context.startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 8:
                ((Buisness_query) target).finish();
                return;
            case 9: {
                BannerServiceAdapter adapter = (BannerServiceAdapter) target;
                // The row is the list child that holds the tapped view.
                View row = view;
                ViewParent parent = view.getParent();
                while (parent instanceof View && !(parent instanceof RecyclerView)) {
                    row = (View) parent;
                    parent = parent.getParent();
                }
                if (!(parent instanceof RecyclerView)) {
                    return;
                }
                int position = ((RecyclerView) parent).getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Business_Service_model service = (Business_Service_model) adapter.items.get(position);
                Intent intent = new Intent(adapter.context, Business_Service_add_new.class);
                intent.putExtra("str_name", service.getName());
                intent.putExtra("str_description", service.getDescription());
                intent.putExtra("str_price", service.getPrice());
                intent.putExtra("str_imgpath", service.getImg());
                intent.putExtra("str_offerprice", service.getOfferPrice());
                adapter.context.startActivity(intent);
                return;
            }
            case 11:
                ((ColorPickerDialog) target).dismiss();
                return;
            case 12: {
                Imagetovideo screen = (Imagetovideo) target;
                if (view.getId() == R.id.back) {
                    screen.finish();
                    return;
                }
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                screen.startActivityForResult(Intent.createChooser(pick, "Select Photos"), PICK_PHOTOS);
                return;
            }
            case 14: {
                AddWelcomeMessage screen = (AddWelcomeMessage) target;
                screen.preferences.edit().putBoolean("Wmsg_multiple", screen.multipleMessagesSwitch.isChecked()).apply();
                return;
            }
            case 15: {
                GrabChatContactsActivity screen = (GrabChatContactsActivity) target;
                screen.whatsappPackage = screen.businessRadio.isChecked() ? "com.whatsapp.w4b" : "com.whatsapp";
                GrabChatContactsActivity.grabbedContacts.clear();
                startGrabbing(screen, screen.preferences, screen.whatsappPackage, Constant.CHAT_CONTACTS_GRAB);
                return;
            }
            case 16: {
                GroupGrabberActivity screen = (GroupGrabberActivity) target;
                screen.whatsAppPackage = screen.waBusinessRadio.isChecked() ? "com.whatsapp.w4b" : "com.whatsapp";
                GroupGrabberActivity.contacts.clear();
                startGrabbing(screen, screen.preferences, screen.whatsAppPackage, "accessibility_service_group");
                return;
            }
            case 17:
                ((GroupList) target).showAddGroupDialog();
                return;
            case 22:
                // The about screen's colour popup: Cancel closes it without a colour.
                ((DialogHolder) target).popupWindow.dismiss();
                return;
            default:
        }
    }

    /**
     * The accessibility service collects the numbers while WhatsApp is open; it must be enabled
     * first. The flags tell it which grab runs, and the screen picks the result up on resume.
     */
    public static void startGrabbing(Context context, SharedPreferences preferences, String whatsappPackage, String grabFlag) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null || !enabled.contains(context.getPackageName())) {
            Toast.makeText(context, "Please enable the accessibility service", Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(whatsappPackage);
        if (launch == null) {
            Toast.makeText(context, "App not Installed!!!,\nFirst Install it..", Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("whatsapp", whatsappPackage);
        editor.putBoolean(Constant.ACCESSIBILITY_SERVICES, true);
        editor.putBoolean(grabFlag, true);
        editor.commit();
        context.startActivity(launch);
    }
}
