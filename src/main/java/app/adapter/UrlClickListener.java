/*
 * Handles clicks on a link in a ContactAdapter row. Action 0 opens the URL with an ACTION_VIEW
 * intent. Any other action copies it to the clipboard under the label "Url Copied" and confirms
 * with a toast.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class UrlClickListener implements View.OnClickListener {
    public final int action;
    public final ContactAdapter host;
    public final String url;

    public UrlClickListener(ContactAdapter contactAdapter, String str, int i) {
        this.action = i;
        this.host = contactAdapter;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // If no app handles the VIEW intent, startActivity throws
                // ActivityNotFoundException, which is caught here and reported with a toast.
                try {
                    // Uri.parse accepts the text without checking its format, so the only failure
                    // handled here is no app being able to open it.
                    this.host.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.host.context, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                ((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Url Copied", this.url));
                Toast.makeText(this.host.context, "Url Copied Successfully...", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
