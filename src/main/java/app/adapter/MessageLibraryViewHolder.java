/*
 * Builds one message library row. It finds the header, details, save and copy views, applies the
 * bold asset font to the header, and attaches a MessageLibraryClickListener to each button with
 * codes 0, 1 and 2 for save, copy and details. The listeners read this holder's host and position
 * when clicked, so a recycled holder acts on the row it currently shows.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

public final class MessageLibraryViewHolder extends RecyclerView.ViewHolder {

    public final Button detailsButton;
    public final TextView headerView;

    public final LibraryCallback host;

    public MessageLibraryViewHolder(LibraryAdapter libraryAdapter, View view, LibraryCallback libraryCallback) {
        super(view);
        // The font is loaded through the adapter's context, so libraryAdapter must already hold
        // one when the holder is created.
        Typeface boldTypeface = Typeface.createFromAsset(libraryAdapter.context.getAssets(), "opensans_bold.ttf");
        this.headerView = (TextView) view.findViewById(R.id.txt_header);
        this.detailsButton = (Button) view.findViewById(R.id.details_btn);
        Button saveButton = (Button) view.findViewById(R.id.save_btn);
        Button copyButton = (Button) view.findViewById(R.id.copy_btn);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_p);
        this.headerView.setTypeface(boldTypeface);
        this.host = libraryCallback;
        saveButton.setOnClickListener(new MessageLibraryClickListener(this, 0));
        copyButton.setOnClickListener(new MessageLibraryClickListener(this, 1));
        this.detailsButton.setOnClickListener(new MessageLibraryClickListener(this, 2));
    }
}
