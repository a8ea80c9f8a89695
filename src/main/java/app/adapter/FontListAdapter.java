/*
 * Shows a list of font choices, and each row draws its font name and a sample message in that
 * font. getView maps each SelectFontListViewItem to a recycled row. The name is written into the
 * first TextView and then read back as the key for loadTypeface, so a displayed name must equal
 * one of the font keys to get its own font. Row holders are cached in the view's tag, and the
 * click listener is attached only when a row is first inflated. loadTypeface is static and needs
 * only a Context.
 */
package app.adapter;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.model.SelectFontListViewItem;

import java.util.ArrayList;

/**
 * Font list adapter.
 **/
public final class FontListAdapter extends ArrayAdapter {
    /**
     * Used both to inflate rows and to load font resources.
     */
    public final Context context;
    /**
     * The same list passed to the ArrayAdapter superclass, so both read the same elements; getView
     * indexes it by position and casts each element to SelectFontListViewItem.
     */
    public final ArrayList items;

    public FontListAdapter(AppCompatActivity baseActivity, ArrayList arrayList) {
        super(baseActivity, R.id.listplancombo, arrayList);
        context = baseActivity;
        items = arrayList;
    }

    /**
     * Maps a font key to a Typeface from the app's font resources. The result starts as
     * alexbrush_regular, so a key that matches no check returns that font. Every check runs even
     * after a match, but the keys are distinct, so at most one replaces the default. type must not
     * be null, because equals is called on it. Example: "roboto_bold" matches only its own check
     * and returns R.font.roboto_bold.
     */
    public static Typeface loadTypeface(Context context, String type) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.alexbrush_regular);
        if (type.equals("alexbrush_regular")) {
            typeface = ResourcesCompat.getFont(context, R.font.alexbrush_regular);
        }
        if (type.equals("candara")) {
            typeface = ResourcesCompat.getFont(context, R.font.candara);
        }
        if (type.equals("caviar_dreams_bold")) {
            typeface = ResourcesCompat.getFont(context, R.font.caviar_dreams_bold);
        }
        if (type.equals("caviardreams")) {
            typeface = ResourcesCompat.getFont(context, R.font.caviardreams);
        }
        if (type.equals("caviardreams_bolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.caviardreams_bolditalic);
        }
        if (type.equals("caviardreams_italic")) {
            typeface = ResourcesCompat.getFont(context, R.font.caviardreams_italic);
        }
        if (type.equals("mochary")) {
            typeface = ResourcesCompat.getFont(context, R.font.mochary);
        }
        if (type.equals("opensans_bold")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_bold);
        }
        if (type.equals("opensans_bolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_bolditalic);
        }
        if (type.equals("opensans_extrabold")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_extrabold);
        }
        if (type.equals("opensans_extrabolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_extrabolditalic);
        }
        if (type.equals("opensans_italic")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_italic);
        }
        if (type.equals("opensans_light")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_light);
        }
        if (type.equals("opensans_lightitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_lightitalic);
        }
        if (type.equals("opensans_regular")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_regular);
        }
        if (type.equals("opensans_semibold")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_semibold);
        }
        if (type.equals("opensans_semibolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.opensans_semibolditalic);
        }
        if (type.equals("roboto_black")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_black);
        }
        if (type.equals("roboto_blackitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_blackitalic);
        }
        if (type.equals("roboto_bold")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold);
        }
        if (type.equals("roboto_bolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bolditalic);
        }
        if (type.equals("roboto_italic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_italic);
        }
        if (type.equals("roboto_light")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_light);
        }
        if (type.equals("roboto_lightitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_lightitalic);
        }
        if (type.equals("roboto_medium")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium);
        }
        if (type.equals("roboto_mediumitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_mediumitalic);
        }
        if (type.equals("roboto_regular")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular);
        }
        if (type.equals("roboto_thin")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_thin);
        }
        if (type.equals("roboto_thinitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_thinitalic);
        }
        if (type.equals("robotocondensed_bold")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_bold);
        }
        if (type.equals("robotocondensed_bolditalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_bolditalic);
        }
        if (type.equals("robotocondensed_italic")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_italic);
        }
        if (type.equals("robotocondensed_light")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_light);
        }
        if (type.equals("robotocondensed_lightitalic")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_lightitalic);
        }
        if (type.equals("robotocondensed_regular")) {
            typeface = ResourcesCompat.getFont(context, R.font.robotocondensed_regular);
        }
        if (type.equals("searson")) {
            typeface = ResourcesCompat.getFont(context, R.font.searson);
        }
        // The tahoma check is folded into the return. On a match it wins outright; otherwise the
        // typeface chosen above is returned.
        return type.equals("tahoma") ? ResourcesCompat.getFont(context, R.font.tahoma) : typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectFontListViewItem item = (SelectFontListViewItem) items.get(position);
        Context context = this.context;
        FontItemViewHolder holder;
        // A row is inflated only when no recycled view is offered. Inflating with a null parent
        // means the row root's layout parameters are not taken from the list.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.select_font_listview_item, null);
            holder = new FontItemViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
            holder.messageText = (TextView) convertView.findViewById(R.id.textView2);
            // Storing the holder in the tag lets the else branch reuse the looked-up TextViews
            // without calling findViewById again.
            convertView.setTag(holder);
            // The name view's tag and the click listener capture the item at this position only at
            // inflation time, and a recycled row keeps them. The texts and fonts below are
            // refreshed on every call.
            holder.nameText.setTag(item);
            convertView.setOnClickListener(new ActionClickListener2(this, item, holder, 6));
        } else {
            holder = (FontItemViewHolder) convertView.getTag();
        }
        holder.nameText.setText(item.getTxtFontName());
        // The font is chosen from the text just set, so the shown name doubles as the font key.
        // Both TextViews share the one Typeface.
        Typeface typeface = loadTypeface(context, holder.nameText.getText().toString());
        holder.nameText.setTypeface(typeface);
        holder.messageText.setText(item.getTxtMymsg());
        holder.messageText.setTypeface(typeface);
        return convertView;
    }
}
