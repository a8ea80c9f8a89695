/*
 * Holds a header row for the WhatsApp contact list and styles its header and label TextViews in
 * bold Open Sans. The adapter's source must be a Context, because the font is read from the app's
 * assets through it. Each new holder loads opensans_bold.ttf from the assets again. Only
 * headerText, labelText and layout are kept as fields.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui3.WhatsAppContactAdapter;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

/**
 * ViewHolder class for a list item header with a bold label.
 * Contains: headerText, labelText and layout.
 **/
public final class HeaderLabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;
    public final TextView labelText;
    public final RelativeLayout layout;

    public HeaderLabelViewHolder(WhatsAppContactAdapter whatsAppContactAdapter, View view) {
        super(view);
        // Typeface.createFromAsset throws if the asset file is missing, which makes holder
        // creation fail.
        Typeface openSansBold = Typeface.createFromAsset(((Context) whatsAppContactAdapter.source).getAssets(), "opensans_bold.ttf");
        headerText = (TextView) view.findViewById(R.id.txt_header);
        labelText = (TextView) view.findViewById(R.id.txt_label);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.id_checkbox);
        layout = (RelativeLayout) view.findViewById(R.id.rl_p);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_lock);
        headerText.setTypeface(openSansBold);
        labelText.setTypeface(openSansBold);
    }
}
