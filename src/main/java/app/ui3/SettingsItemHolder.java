/*
 * Holder for a settings row with main text, sub text and an icon. It keeps the
 * PickerOptionListener that owns it and attaches a ClickHandler of kind 1 to the whole row as soon
 * as it is built, so every row is clickable without any bind step.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import articulate.mitra.message.R;

import e4.BaseViewHolder;

public final class SettingsItemHolder extends BaseViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public final ImageView icon;
    public final TextView mainText;
    public final PickerOptionListener owner;
    public final TextView subText;

    public SettingsItemHolder(PickerOptionListener pickerOptionListener, View view) {
        super(view);
        this.owner = pickerOptionListener;
        this.mainText = (TextView) view.findViewById(R.id.exo_main_text);
        this.subText = (TextView) view.findViewById(R.id.exo_sub_text);
        this.icon = (ImageView) view.findViewById(R.id.exo_icon);
        view.setOnClickListener(new ClickHandler(this, 1));
    }
}
