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

import frames.FrameItem;
import frames.GroupsAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shared click listener. The action decides both the host type and what position means: 0 asks to
 * unblock a number, 1 shares to WhatsApp, 2 opens a gallery category, 3 selects a frame, 4 picks a
 * calendar day, and any other value picks a country. The host is cast to the type of its branch,
 * so a mismatched action and host throws ClassCastException.
 */
public final class ListItemClickListener implements View.OnClickListener {
    public final Object host;
    public final int position;
    public final int action;

    public ListItemClickListener(int position, Object host, int action) {
        this.action = action;
        this.position = position;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            case 0:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ContactAdapter) this.host).context);
                    // "yes" gets action 1, which unblocks, and "no" gets action 0, which cancels.
                    // Because the dialog is not cancelable, the back key does not close it.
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
                int i = this.position;
                WhatsAppContactAdapter whatsAppContactAdapter = (WhatsAppContactAdapter) this.host;
                String number = ((ContactGeterSeter) WhatsAppContactAdapter.contacts.get(i)).getNumber();
                whatsAppContactAdapter.owner = number;
                // The number is stored in owner before the length check. Numbers shorter than 10
                // characters stop here with a toast, and no dialog is built.
                if (number.length() < 10) {
                    Toast.makeText((Context) whatsAppContactAdapter.source, "Incorrect Mobile Number!!!", 0).show();
                    return;
                }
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
                // Finds the activities that accept a plain-text SEND and keeps those from
                // "com.whatsapp" or "com.whatsapp.w4b", placing each package's icon in the dialog.
                List<ResolveInfo> queryIntentActivities = ((Activity) whatsAppContactAdapter.payload).getApplication().getPackageManager().queryIntentActivities(intent2, 0);
                int i2 = 0;
                if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                    for (ResolveInfo resolveInfo : queryIntentActivities) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        if (activityInfo.packageName.equals("com.whatsapp") || activityInfo.packageName.equals("com.whatsapp.w4b")) {
                            // Counts matching activities, not packages. A package with two
                            // matching SEND activities adds 2.
                            i2++;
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
                    // With exactly one match, the text goes straight to the "com.whatsapp"
                    // package. With none or several, the choice dialog is shown.
                    if (i2 == 1) {
                        WhatsAppContactAdapter.sendToWhatsApp((Context) whatsAppContactAdapter.source, "com.whatsapp", (String) whatsAppContactAdapter.owner);
                        return;
                    }
                }
                create2.show();
                // Listeners are attached after show(): 0 on the linear_wa_b row and 1 on
                // linear_wa_s.
                linearLayout.setOnClickListener(new DialogButtonClickListener(this, create2, 0));
                linearLayout2.setOnClickListener(new DialogButtonClickListener(this, create2, 1));
                return;
            case 2:
                try {
                    // "business" and "festival" open GreetingImages, and "online" opens
                    // OnlineImageupload with an extra "uploadtype". Any other type leaves intent
                    // null. Any exception in this branch, including one from a null type, is
                    // swallowed.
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
                        intent = null;
                    }
                    ((MultiViewAdapter) this.host).context.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 3:
                int i3 = this.position;
                // The clicked view's tag must be an Integer, which becomes the frame type. A
                // missing tag throws here, outside the try block.
                int intValue = (Integer) view.getTag();
                GroupsAdapter groupsAdapter = (GroupsAdapter) this.host;
                FrameItem frameItem = (FrameItem) groupsAdapter.items.get(i3);
                try {
                    Select_frame_Image select_frame_Image = (Select_frame_Image) groupsAdapter.activity;
                    select_frame_Image.frameType = intValue;
                    select_frame_Image.applyFrame(frameItem);
                    // A negative frame type with an image path also loads that path into frameView
                    // with Glide. The load uses the static Select_frame_Image.instance, which must
                    // be set.
                    if (intValue < 0 && frameItem.imagePath != null) {
                        Select_frame_Image instance = Select_frame_Image.instance;
                        if (instance == null) {
                            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        }
                        com.bumptech.glide.o_2 requests = com.bumptech.glide.b_2.a(instance).e.c(instance);
                        String imagePath = frameItem.imagePath;
                        new com.bumptech.glide.l_2(requests.a, requests, Drawable.class, requests.b).D(imagePath).A(select_frame_Image.frameView);
                    }
                } catch (Exception unused2) {
                }
                // Selection moves even when applying the frame failed. selectedPosition is static,
                // so all GroupsAdapter instances share it.
                GroupsAdapter.selectedPosition = i3;
                groupsAdapter.notifyDataSetChanged();
                return;
            case 4:
                com.google.android.material.datepicker.w_2 gridAdapter = (com.google.android.material.datepicker.w_2) this.host;
                com.google.android.material.datepicker.n_2 picked = com.google.android.material.datepicker.n_2.a(this.position, gridAdapter.d.d.b);
                com.google.android.material.datepicker.k_2 calendarView = gridAdapter.d;
                com.google.android.material.datepicker.c_2 bounds = calendarView.c;
                com.google.android.material.datepicker.n_2 start = bounds.a;
                Calendar startCalendar = start.a;
                Calendar pickedCalendar = picked.a;
                // Clamps the picked value into the bounds by comparing Calendars. Anything before
                // bounds.a becomes bounds.a, and anything after bounds.b becomes bounds.b.
                if (pickedCalendar.compareTo(startCalendar) < 0) {
                    picked = start;
                } else {
                    com.google.android.material.datepicker.n_2 end = bounds.b;
                    if (pickedCalendar.compareTo(end.a) > 0) {
                        picked = end;
                    }
                }
                calendarView.j(picked);
                calendarView.k(1);
                return;
            default:
                zc.e_2 countryAdapter = (zc.e_2) this.host;
                ArrayList countries = countryAdapter.d;
                // Positions outside the current list, or a null list, skip selection.
                if (countries != null && countries.size() > this.position) {
                    CountryCodePicker countryCodePicker = countryAdapter.y;
                    zc.a_2 country = (zc.a_2) countryAdapter.d.get(this.position);
                    CountryCodePicker picker = countryCodePicker.S;
                    // When n0 is set, the country's a is saved under key v0 in the
                    // SharedPreferences file named b before selection. apply() writes it in the
                    // background.
                    if (picker.n0) {
                        String code = country.a;
                        String prefsName = picker.b;
                        SharedPreferences.Editor edit = picker.e.getSharedPreferences(prefsName, 0).edit();
                        edit.putString(picker.v0, code);
                        edit.apply();
                    }
                    countryCodePicker.setSelectedCountry(country);
                }
                // The keyboard is hidden and K dismissed only when the row exists and is not null.
                // A null view skips both.
                if (view != null && countryAdapter.d != null && countryAdapter.d.size() > this.position && countryAdapter.d.get(this.position) != null) {
                    ((InputMethodManager) countryAdapter.L.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    countryAdapter.K.dismiss();
                    return;
                }
                return;
        }
    }
}
