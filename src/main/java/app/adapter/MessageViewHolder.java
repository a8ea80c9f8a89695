/*
 * Holds the views of one message-library row for MessageLibraryAdapter: three direction icons, the
 * message text and its container, plus an options bar with delete and edit buttons. The
 * constructor looks every view up once by id and applies the bold asset font to the message text.
 * Visibility, styling and click listeners are all set later in the adapter's onBindViewHolder.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import articulate.mitra.message.R;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView incomingIcon;
    public final ImageView missedIcon;
    public final ImageView outgoingIcon;
    public final RelativeLayout msgLayout;
    public final TextView messageText;
    public final LinearLayout optionLayout;
    public final Button deleteButton;
    public final Button editButton;

    public MessageViewHolder(MessageLibraryAdapter adapter, View itemView) {
        super(itemView);
        // The typeface is loaded from opensans_bold.ttf for every new holder, through the
        // adapter's context.
        Typeface typeface = Typeface.createFromAsset(adapter.context.getAssets(), "opensans_bold.ttf");

        this.messageText = (TextView) itemView.findViewById(R.id.tvMsg);
        this.msgLayout = (RelativeLayout) itemView.findViewById(R.id.rlMsg);
        this.incomingIcon = (ImageView) itemView.findViewById(R.id.imgI);
        this.outgoingIcon = (ImageView) itemView.findViewById(R.id.imgO);
        this.missedIcon = (ImageView) itemView.findViewById(R.id.imgM);
        this.deleteButton = (Button) itemView.findViewById(R.id.deleteMsg);
        this.editButton = (Button) itemView.findViewById(R.id.editMsg);
        this.optionLayout = (LinearLayout) itemView.findViewById(R.id.llOption);

        this.messageText.setTypeface(typeface);
    }
}
