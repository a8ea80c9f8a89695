package app.adapter;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import articulate.mitra.message.activity.Select_frame_Image;

import com.hbb20.CountryCodePicker;

import frames.FrameItem;
import frames.GroupsAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The roles that R8 merged into ListItemClickListener next to the app's own (0 unblock, 1 WhatsApp
 * share, 2 gallery category), moved out of it with their text unchanged: 3 selected a frame of an
 * older frame adapter through Glide's internals (frames.GroupsAdapter; the frame screen's
 * editor.GroupsAdapter now handles its own taps), 4 is the day click of material's date picker
 * month grid (MonthAdapter/MaterialCalendar internals) and the default is the row click of ccp's
 * country list (CountryCodeAdapter internals). No app code builds these kinds and the libraries
 * serve the real ones, so this file stays out of the build (see README).
 */
final class ListItemClickListenerLibraryRoles implements View.OnClickListener {
    public final Object host;
    public final int position;
    public final int action;

    ListItemClickListenerLibraryRoles(int position, Object host, int action) {
        this.action = action;
        this.position = position;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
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
