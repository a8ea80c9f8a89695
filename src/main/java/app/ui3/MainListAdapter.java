/*
 * RecyclerView adapter for three list kinds, chosen by which constructor is used: contacts with a
 * lock state (type 1), uploaded images with category labels (type 2) and font previews (type 3).
 * Every override switches on type, so onCreateViewHolder must build the holder class that
 * onBindViewHolder casts to for the same type. The fields are typed Object and cast where they are
 * used, which means each constructor decides what context, owner, items and data hold.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Select_frame_Image;
import articulate.mitra.message.activity.Zalderia.OnlineImageupload;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.ContactGeterSeter;
import articulate.mitra.message.model.UploadFirebaseImageListItem;

import app.adapter.CheckableViewHolder;
import app.adapter.ImageTextViewHolder;
import app.adapter.ImageUploadHolder;
import app.adapter.ItemClickListener;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import fonts.FontItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;

public final class MainListAdapter extends RecyclerView.Adapter {
  /**
   * Static, so it is shared by all instances: each type 1 constructor replaces the list that every
   * adapter's type 1 binding and item count read.
   */
  public static ArrayList contacts;
  // 0: settings list, 1: contacts with lock state, 2: uploaded images, 3: font categories
  public final int type;
  public final Object context;
  public final Object owner;
  /**
   * Holds UploadFirebaseImageListItem entries for type 2 and FontItem entries for type 3; it stays
   * null for type 1, which reads contacts instead.
   */
  public Serializable items;
  /**
   * For fonts this is the preview text, for images a copy of the list, and for contacts the opened
   * database or null.
   */
  public final Object data;

  public MainListAdapter(Select_frame_Image select_frame_Image, ArrayList arrayList) {
    this.type = 3;

    this.context = select_frame_Image;
    this.items = arrayList;
    // Every font row shows this same sample string, drawn in its own typeface.
    this.data = "Agent App";
    this.owner = select_frame_Image;
    // The null check runs after the fields are assigned, so a null list still throws and
    // construction fails.
    Intrinsics.checkNotNullParameter(arrayList, "originaldata");
  }

  /**
   * The third argument is cast to ImageUploadHolder in onCreateViewHolder, so it must implement
   * that interface.
   */
  public MainListAdapter(OnlineImageupload onlineImageupload, ArrayList arrayList, OnlineImageupload onlineImageupload2) {
    this.type = 2;

    this.context = onlineImageupload;
    this.items = arrayList;
    this.owner = onlineImageupload2;
    // A separate copy: items shares the caller's list, so later changes to that list show up in
    // items but not in data.
    ArrayList arrayList2 = new ArrayList();
    this.data = arrayList2;
    arrayList2.addAll(arrayList);
  }

  public MainListAdapter(Context context, ArrayList arrayList) {
    this.type = 1;
    this.owner = new CommonHelper();

    this.context = context;
    contacts = arrayList;

    Object database = null;
    try {
      // Flag 0 is SQLiteDatabase.OPEN_READWRITE. If opening fails, the stack trace is printed and
      // data stays null, so construction still succeeds.
      database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.data = database;
  }

  @Override

  public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
    Typeface typeface;
    switch (this.type) {
      case 1:
        CheckableViewHolder checkableViewHolder = (CheckableViewHolder) baseViewHolder;
        boolean checked;
        // Any failure while reading the contact returns before the icon step, so a recycled row
        // keeps the lock icon from its previous binding.
        try {
          checkableViewHolder.titleText.setText(((ContactGeterSeter) contacts.get(i)).getName());
          checkableViewHolder.subtitleText.setText(String.valueOf(((ContactGeterSeter) contacts.get(i)).getNumber()));
          ItemClickListener itemClickListener = new ItemClickListener(this, i, checkableViewHolder, 3);
          checkableViewHolder.layout.setOnClickListener(itemClickListener);
          checked = ((ContactGeterSeter) contacts.get(i)).getChecked();
        } catch (Exception unused) {
          return;
        }
        ImageView imageView2 = checkableViewHolder.imageView;
        try {
          // Checked contacts get a red lock; all others get a gray unlock icon. Resource errors
          // are ignored.
          if (checked) {
            imageView2.setImageResource(R.drawable.ic_lock_04);
            imageView2.setImageTintList(ColorStateList.valueOf(((Context) this.context).getResources().getColor(R.color.colorRed)));
          } else {
            imageView2.setImageTintList(ColorStateList.valueOf(((Context) this.context).getResources().getColor(R.color.gray)));
            imageView2.setImageResource(R.drawable.ic_lock_unlock_01);
          }
        } catch (Exception unused) {
        }
        return;
      case 2:
        ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) baseViewHolder;
        UploadFirebaseImageListItem uploadFirebaseImageListItem = (UploadFirebaseImageListItem) ((ArrayList) this.items).get(i);
        imageTextViewHolder.textView.setText(uploadFirebaseImageListItem.getmCategory());
        // Picasso loads the URL asynchronously and shows the placeholder until the image arrives;
        // no callback is passed.
        RequestCreator request = Picasso.get().load(uploadFirebaseImageListItem.getmImageUrl());
        request.placeholder(R.drawable.ic_400x400_icon);
        request.into(imageTextViewHolder.imageView, null);
        return;
      default:
        FontItemHolder fontItemHolder = (FontItemHolder) baseViewHolder;
        TextView textView2 = fontItemHolder.textView;
        FontItem item = (FontItem) ((ArrayList) this.items).get(i);
        // If setting the text or font fails, the row stays partly styled, but the tag and click
        // handler below are still attached.
        try {
          textView2.setText((String) this.data);
          Intrinsics.checkNotNull(item);
          Number number = item.fontResId;
          // With no fontResId the typeface is null, and the TextView falls back to its default
          // font.
          if (number != null) {
            int intValue = number.intValue();
            typeface = ResourcesCompat.getFont((Context) this.context, intValue);
          } else {
            typeface = null;
          }
          textView2.setTypeface(typeface);
        } catch (Exception unused2) {
        }
        View view = fontItemHolder.itemView;
        // The position is stored as the row's tag, and the same ClickHandler kind 7 is attached to
        // every font row.
        view.setTag(Integer.valueOf(i));
        view.setOnClickListener(new ClickHandler(this, 7));
        return;
    }
  }

  @Override

  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
    switch (this.type) {
      case 1:
        // The holder's fields are filled here after construction; binding reads titleText,
        // subtitleText, layout and imageView from them.
        CheckableViewHolder checkableViewHolder = new CheckableViewHolder(LayoutInflater.from((Context) this.context).inflate(R.layout.row_contact_view, recyclerView, false));
        View view = checkableViewHolder.itemView;
        checkableViewHolder.titleText = (TextView) view.findViewById(R.id.txt_header);
        checkableViewHolder.subtitleText = (TextView) view.findViewById(R.id.txt_label);
        checkableViewHolder.checkBox = (CheckBox) view.findViewById(R.id.id_checkbox);
        checkableViewHolder.layout = (RelativeLayout) view.findViewById(R.id.rl_p);
        checkableViewHolder.imageView = (ImageView) view.findViewById(R.id.image_lock);
        return checkableViewHolder;
      case 2:
        return new ImageTextViewHolder(this, LayoutInflater.from((Context) this.context).inflate(R.layout.onlineupdate_items, recyclerView, false), (ImageUploadHolder) this.owner);
      default:
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Inflating with a null root means the layout_ attributes of the item's root element are
        // ignored, and RecyclerView supplies default layout params.
        View categoryView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_business_category_item, null, false);
        Intrinsics.checkNotNull(categoryView);
        return new FontItemHolder(categoryView);
    }
  }

  @Override

  public final int getItemCount() {
    switch (this.type) {
      case 0:
        // Type 0 reads context as a String array.
        return ((String[]) this.context).length;
      case 1:
        return contacts.size();
      case 2:
        return ((ArrayList) this.items).size();
      default:
        return ((ArrayList) this.items).size();
    }
  }

  @Override
  public final long getItemId(int i) {
    switch (this.type) {
      case 0:
        return (long) i;
      default:
        // -1 is the value of RecyclerView.NO_ID.
        return -1;
    }
  }

  /**
   * Treats items as a String array and replaces entry i with str.
   */
  public final void setItem(int i, String str) {
    ((String[]) this.items)[i] = str;
  }

}
