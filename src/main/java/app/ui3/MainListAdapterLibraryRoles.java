package app.ui3;

import android.graphics.drawable.Drawable;

import e4.InsetLayoutParams;

import l1.CommandSupport;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

import e4.BaseRecyclerAdapter;
import e4.BaseViewHolder;

/**
 * The library role that R8 merged into MainListAdapter as type 0: media3's settings list adapter of
 * the styled player control view (PickerOptionListener is that view, frameHolder its player and
 * CommandSupport the player's command check). It was moved out of MainListAdapter, which keeps the
 * app's lists (types 1 to 3). Its row holder calls a private method of the control view, nothing
 * in the app reaches it and media3-ui serves the real one, so this file stays out of the build (see
 * README).
 */
final class MainListAdapterLibraryRoles extends BaseRecyclerAdapter {
  public final int type;
  public final Object context;
  public final Object owner;
  public Object items;
  public final Object data;

  public MainListAdapterLibraryRoles(PickerOptionListener owner, String[] labels, Drawable[] icons) {
    this.type = 0;
    this.owner = owner;
    this.context = labels;
    // Sub texts start as null, so each sub text view is hidden until setItem fills it.
    this.items = new String[labels.length];
    this.data = icons;
  }

  @Override
  public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
    switch (this.type) {
      case 0:
        SettingsItemHolder settingsItemHolder = (SettingsItemHolder) baseViewHolder;
        boolean isFeatureAvailable = isFeatureAvailable(i);
        View itemView = settingsItemHolder.itemView;
        // Rows whose feature is unavailable get 0 by 0 params, so they keep their position but
        // take no space.
        if (isFeatureAvailable) {
          itemView.setLayoutParams(new InsetLayoutParams(-1, -2));
        } else {
          itemView.setLayoutParams(new InsetLayoutParams(0, 0));
        }
        settingsItemHolder.mainText.setText(((String[]) this.context)[i]);
        String str = ((String[]) this.items)[i];
        TextView textView = settingsItemHolder.subText;
        if (str == null) {
          textView.setVisibility(View.GONE);
        } else {
          textView.setText(str);
        }
        Drawable drawable = ((Drawable[]) this.data)[i];
        ImageView imageView = settingsItemHolder.icon;
        if (drawable == null) {
          imageView.setVisibility(View.GONE);
          return;
        } else {
          imageView.setImageDrawable(drawable);
          return;
        }
    }
  }

  @Override
  public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
    switch (this.type) {
      case 0:
        return new SettingsItemHolder((PickerOptionListener) this.owner, LayoutInflater.from(((PickerOptionListener) this.owner).getContext()).inflate(R.layout.exo_styled_settings_list_item, recyclerView, false));
    }
    return null;
  }

  @Override
  public final int getItemCount() {
        return ((String[]) this.context).length;
  }

  /**
   * Returns false when there is no frameHolder. Row 0 needs command 13, row 1 needs both 30 and
   * 29, and any other row is always available.
   */
  public final boolean isFeatureAvailable(int i) {
    if (((PickerOptionListener) this.owner).frameHolder == null) {
      return false;
    }
    switch (i) {
      case 0:
        return ((CommandSupport) ((PickerOptionListener) this.owner).frameHolder).isCommandAvailable(13);
      case 1:
        return ((CommandSupport) ((PickerOptionListener) this.owner).frameHolder).isCommandAvailable(30) && ((CommandSupport) ((PickerOptionListener) this.owner).frameHolder).isCommandAvailable(29);
      default:
        return true;
    }
  }
}
