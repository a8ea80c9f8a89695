/*
 * Handles row clicks for several adapters: ListItemClickListener picks a branch by its action and
 * casts host to ContactAdapter, WhatsAppContactAdapter or MultiViewAdapter for that branch.
 * Dialogs it opens get button listeners, UnblockConfirmListener and DialogButtonClickListener,
 * that keep a reference back to it and read its host and position when pressed. The values fixed
 * at construction are therefore the ones those dialogs act on. In the switch shown, actions other
 * than 0, 1 and 2 match no case, and the click does nothing.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.GreetingImages;
import articulate.mitra.message.activity.Select_frame_Image;
import articulate.mitra.message.activity.Zalderia.OnlineImageupload;
import articulate.mitra.message.model.ContactGeterSeter;
import articulate.mitra.message.model.Gallery_categorylist_model;

import com.hbb20.CountryCodePicker;

import app.ui3.WhatsAppContactAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shared click listener. The action decides both the host type and what position means: 0 asks to
 * unblock a number, 1 shares to WhatsApp, 2 opens a gallery category, 3 selects a frame, 4 picks a
 * calendar day, and any other value picks a country. The host is cast to the type of its branch,
 * so a mismatched action and host throws ClassCastException.
 * The library roles (3, 4 and the default) are in ListItemClickListenerLibraryRoles, out of the build.
 */
public final class ListItemClickListener implements View.OnClickListener {
    /**
     * Adapter that owns the clicked row; its expected type follows from action, and the dialog
     * listeners read it back through this field.
     */
    public final Object host;
    /**
     * Row index captured when the listener is created and never re-read from a view holder, so it
     * must still match the adapter's list when the click happens.
     */
    public final int position;
    public final int action;

    public ListItemClickListener(int position, Object host, int action) {
        this.action = action;
        this.position = position;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Set only in the gallery branch, where the category type decides which activity it
        // targets.
        Intent intent;
        switch (this.action) {
            case 0:
                try {
                    // Action 0 asks for confirmation before unblocking; the dialog is not
                    // cancelable, so it closes only through its two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ContactAdapter) this.host).context);
                    // Yes is wired to UnblockConfirmListener action 1, which removes the number,
                    // and no to action 0, which only cancels.
                    builder.setMessage("Unblock this number ?").setCancelable(false).setPositiveButton("yes", new UnblockConfirmListener(this, 1)).setNegativeButton("no", new UnblockConfirmListener(this, 0));
                    AlertDialog create = builder.create();
                    create.setIcon(R.drawable.dailog_icon);
                    create.setTitle(((ContactAdapter) this.host).context.getResources().getString(R.string.app_name));
                    create.show();
                    return;
                } catch (Exception e) {
                    Context context = ((ContactAdapter) this.host).context;
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), context, 0);
                    return;
                }
            case 1:
                // Action 1 reads the number from WhatsAppContactAdapter.contacts, a static list
                // reached through the class, so position indexes that shared list rather than a
                // per-instance one.
                int i = this.position;
                WhatsAppContactAdapter whatsAppContactAdapter = (WhatsAppContactAdapter) this.host;
                String number = ((ContactGeterSeter) WhatsAppContactAdapter.contacts.get(i)).getNumber();
                // The number is stored on the adapter as owner because the direct send below and
                // the dialog button listeners read it from there.
                whatsAppContactAdapter.owner = number;
                // Numbers shorter than ten characters are rejected with a toast before any lookup;
                // for example "98765" (length 5) stops here, while "0123456789" (length 10) goes
                // on.
                if (number.length() < 10) {
                    Toast.makeText((Context) whatsAppContactAdapter.source, "Incorrect Mobile Number!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This SEND intent of type text/plain is never started here; it only serves as the
                // query for which installed apps accept shared text.
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                View inflate = LayoutInflater.from((Context) whatsAppContactAdapter.source).inflate(R.layout.whatspp_dialog1, null, false);
                AlertDialog.Builder builder2 = new AlertDialog.Builder((Context) whatsAppContactAdapter.source);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.linear_wa_b);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.linear_wa_s);
                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.wa_s);
                ImageView imageView3 = (ImageView) inflate.findViewById(R.id.wa_b);
                builder2.setView(inflate);
                AlertDialog create2 = builder2.create();
                // The package query goes through payload cast to Activity, while the dialog and
                // toasts use source as the Context, so both adapter fields must be set.
                List<ResolveInfo> queryIntentActivities = ((Activity) whatsAppContactAdapter.payload).getApplication().getPackageManager().queryIntentActivities(intent2, 0);
                int i2 = 0;
                // Defaults to com.whatsapp and is overwritten by each matching package, so after
                // the loop it holds the last match.
                String foundPackage = "com.whatsapp";
                if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                    for (ResolveInfo resolveInfo : queryIntentActivities) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        // Only the two WhatsApp package names are counted. Each match also puts
                        // that app's icon into its dialog slot: com.whatsapp into wa_s and
                        // com.whatsapp.w4b into wa_b.
                        if (activityInfo.packageName.equals("com.whatsapp") || activityInfo.packageName.equals("com.whatsapp.w4b")) {
                            i2++;
                            foundPackage = activityInfo.packageName;
                            try {
                                if (activityInfo.packageName.equals("com.whatsapp")) {
                                    Drawable applicationIcon = ((Activity) ((WhatsAppContactAdapter) this.host).payload).getApplication().getPackageManager().getApplicationIcon("com.whatsapp");
                                    if (applicationIcon != null) {
                                        imageView2.setImageDrawable(applicationIcon);
                                    }
                                }
                                if (activityInfo.packageName.equals("com.whatsapp.w4b")) {
                                    Drawable applicationIcon2 = ((Activity) ((WhatsAppContactAdapter) this.host).payload).getApplication().getPackageManager().getApplicationIcon("com.whatsapp.w4b");
                                    if (applicationIcon2 != null) {
                                        imageView3.setImageDrawable(applicationIcon2);
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e2) {
                                e2.printStackTrace();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    // With exactly one match, the text goes straight to that package. With none
                    // or several, the choice dialog is shown.
                    if (i2 == 1) {
                        WhatsAppContactAdapter.sendToWhatsApp((Context) whatsAppContactAdapter.source, foundPackage, (String) whatsAppContactAdapter.owner);
                        return;
                    }
                }
                // Also reached when the query returns null or an empty list, so the dialog is
                // shown even when neither app matched.
                create2.show();
                // The listeners are attached after show(): DialogButtonClickListener action 0 goes
                // on the linear_wa_b row and action 1 on linear_wa_s, and each is also given the
                // dialog.
                linearLayout.setOnClickListener(new DialogButtonClickListener(this, create2, 0));
                linearLayout2.setOnClickListener(new DialogButtonClickListener(this, create2, 1));
                return;
            case 2:
                try {
                    // Action 2 opens a category by its type. "business" and "festival" go to
                    // GreetingImages with Category, CategoryID and type extras, and "online" goes
                    // to OnlineImageupload with the same extras plus uploadtype. The comparisons
                    // are exact and case-sensitive.
                    if (((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getType().equals("business") || ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getType().equals("festival")) {
                        intent = new Intent(((MultiViewAdapter) this.host).context, GreetingImages.class);
                        intent.putExtra("Category", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getCategory());
                        intent.putExtra("CategoryID", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getCategoryId());
                        intent.putExtra("type", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getType());
                    } else if (((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getType().equals("online")) {
                        intent = new Intent(((MultiViewAdapter) this.host).context, OnlineImageupload.class);
                        intent.putExtra("Category", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getCategory());
                        intent.putExtra("CategoryID", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getCategoryId());
                        intent.putExtra("type", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getType());
                        intent.putExtra("uploadtype", ((Gallery_categorylist_model) ((MultiViewAdapter) this.host).items.get(this.position)).getUploadtype());
                    } else {
                        // Any other type leaves intent null before it is passed to startActivity.
                        intent = null;
                    }
                    ((MultiViewAdapter) this.host).context.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
