/*
 * Builds one row of the bulk SMS list. It looks up the row's text views, checkbox and four action
 * icons once, and applies a bold font from the app's assets to both text views. It keeps the views
 * in public fields so BulkSmsAdapter.onBindViewHolder can fill them and wire them for each
 * position. Only the checkbox gets a listener here: a ClickDispatcher that holds this holder and
 * the adapter. The icon listeners depend on the bound position, so the adapter sets them on every
 * bind.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.compat.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

public final class BulkContactViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter that built this holder; its context supplies the assets used for the font.
     */
    public final BulkSmsAdapter adapter;
    public final TextView txtHeader;
    public final TextView txtLabel;
    public final CheckBox checkBox;
    public final ImageView callButton;
    public final ImageView messageButton;
    public final ImageView whatsappBusinessButton;
    public final ImageView whatsappButton;
    public final BulkSmsHost host;

    public BulkContactViewHolder(BulkSmsAdapter bulkSmsAdapter, View view, BulkSmsHost bulkSmsHost) {
        super(view);
        this.adapter = bulkSmsAdapter;
        // Loaded from assets each time a holder is created; createFromAsset throws if the font
        // file is missing, and then the row cannot be built.
        Typeface boldTypeface = Typeface.createFromAsset(bulkSmsAdapter.context.getAssets(), "opensans_bold.ttf");
        this.txtHeader = (TextView) view.findViewById(R.id.txt_header);
        this.txtLabel = (TextView) view.findViewById(R.id.txt_label);
        this.checkBox = (CheckBox) view.findViewById(R.id.id_checkbox);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_p);
        this.callButton = (ImageView) view.findViewById(R.id.call);
        // This id comes from R instead of the app's R. It must resolve to the
        // view in row_bulk_view.
        this.messageButton = (ImageView) view.findViewById(R.id.message);
        this.whatsappBusinessButton = (ImageView) view.findViewById(R.id.whatsapp_b);
        this.whatsappButton = (ImageView) view.findViewById(R.id.whatsapp);
        ImageView lockImage = (ImageView) view.findViewById(R.id.image_lock);
        // The lock icon is hidden and the checkbox is always shown.
        lockImage.setVisibility(View.GONE);
        this.checkBox.setVisibility(View.VISIBLE);
        this.txtHeader.setTypeface(boldTypeface);
        this.txtLabel.setTypeface(boldTypeface);
        this.host = bulkSmsHost;
        // The dispatcher gets both this holder and the adapter, so at click time it can reach the
        // row's views and the adapter's list.
        this.checkBox.setOnClickListener(new ClickDispatcher(17, this, bulkSmsAdapter));
    }
}
