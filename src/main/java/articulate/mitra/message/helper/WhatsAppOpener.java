/*
 * Click handler that dismisses its dialog and opens a wa.me chat with a prefilled message. It
 * targets package com.whatsapp when appMode is 0 and com.whatsapp.w4b for any other value. If no
 * activity handles the intent, nothing more happens, and errors are shown as a short toast.
 */
package articulate.mitra.message.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class WhatsAppOpener implements View.OnClickListener {
    public final int appMode;
    public final AlertDialog dialog;
    public final Context context;
    public final String phoneNumber;
    public final String message;

    public WhatsAppOpener(AlertDialog dialog, Context context, String phoneNumber, String message, int appMode) {
        this.appMode = appMode;
        this.dialog =  dialog;
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        switch (appMode) {
            case 0:
                try {
                    dialog.dismiss();
                    PackageManager packageManager = context.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    i.setPackage("com.whatsapp");
                    String url = "https://wa.me/91" + phoneNumber + "?text=" + message;
                    i.setData(Uri.parse(url));
                    // resolveActivity returns null when the target package is absent or cannot
                    // handle the link, so the click only closes the dialog.
                    if (i.resolveActivity(packageManager) != null) {
                        context.startActivity(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                try {
                    dialog.dismiss();
                    PackageManager packageManager = context.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setPackage("com.whatsapp.w4b");
                    String url = "https://wa.me/91" + phoneNumber + "?text=" + message;
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(packageManager) != null) {
                        context.startActivity(i);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
