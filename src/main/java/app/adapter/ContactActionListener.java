/*
 * Handles a tap on one of a bulk SMS row's action icons. mode picks WhatsApp, WhatsApp Business,
 * the dialer or the SMS composer, and position picks the Bulksms_model in the adapter's items. The
 * number is read at click time, not when the listener is built, so it is whatever entry sits at
 * that index then.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ErrorLogger;

import articulate.mitra.message.model.Bulksms_model;

public final class ContactActionListener implements View.OnClickListener {

    // 0: WhatsApp, 1: WhatsApp Business, 2: dial, otherwise SMS
    public final int mode;
    public final BulkSmsAdapter adapter;
    /**
     * Position captured when the row was bound; if items changes without a rebind, it indexes
     * whatever entry is now at that place.
     */
    public final int position;

    public ContactActionListener(BulkSmsAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        final BulkSmsAdapter bulkSmsAdapter = this.adapter;
        switch (mode) {
            case 0:
                // The two WhatsApp modes share openWhatsAppChat and differ only in the target
                // package.
                bulkSmsAdapter.openWhatsAppChat("com.whatsapp", ((Bulksms_model) bulkSmsAdapter.items.get(position)).getNumber());
                break;
            case 1:
                bulkSmsAdapter.openWhatsAppChat("com.whatsapp.w4b", ((Bulksms_model) bulkSmsAdapter.items.get(position)).getNumber());
                break;
            case 2:
                try {
                    // DIAL only opens the dialer with the number filled in; it does not place the
                    // call.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + ((Bulksms_model) bulkSmsAdapter.items.get(position)).getNumber()));
                    bulkSmsAdapter.context.startActivity(intent);
                } catch (Exception e) {
                    Context context = bulkSmsAdapter.context;
                    // Failures, such as no app handling the intent, go to ErrorLogger and are not
                    // shown to the user.
                    ErrorLogger.log(e, new StringBuilder(""), context, 0);
                }
                break;
            default:
                try {
                    // SENDTO with an smsto: URI opens an SMS composer addressed to the number.
                    Intent smsIntent = new Intent("android.intent.action.SENDTO");
                    smsIntent.setData(Uri.parse("smsto:" + ((Bulksms_model) bulkSmsAdapter.items.get(position)).getNumber()));
                    bulkSmsAdapter.context.startActivity(smsIntent);
                } catch (Exception e) {
                    Context context = bulkSmsAdapter.context;
                    ErrorLogger.log(e, new StringBuilder(""), context, 0);
                }
                break;
        }
    }
}
