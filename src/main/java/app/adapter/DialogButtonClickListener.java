/*
 * Handles the two buttons of a dialog that sends text to WhatsApp or WhatsApp Business. The owning
 * ListItemClickListener's host must be a WhatsAppContactAdapter whose source is a Context and
 * whose owner field holds the String to send. Both values are read when the button is clicked, not
 * when the listener is built. After the hand-off to sendToWhatsApp, the dialog is dismissed.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.ui3.WhatsAppContactAdapter;

/**
 * AlertDialog button click listener.
 **/
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final ListItemClickListener owner;
    public final AlertDialog dialog;

    public DialogButtonClickListener(ListItemClickListener listItemClickListener, AlertDialog dialog, int type) {
        this.type = type;
        this.owner = listItemClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 targets the package com.whatsapp.w4b; any other type targets com.whatsapp.
        switch (type) {
            case 0 -> {
                // Open in WhatsApp Business.
                WhatsAppContactAdapter contactAdapter = (WhatsAppContactAdapter) owner.host;
                String updateCount = (String) contactAdapter.owner;
                WhatsAppContactAdapter.sendToWhatsApp((Context) contactAdapter.source, "com.whatsapp.w4b", updateCount);
                dialog.dismiss();
            }
            default -> {
                // Open in WhatsApp.
                WhatsAppContactAdapter contactAdapter1 = (WhatsAppContactAdapter) owner.host;
                String updateCount1 = (String) contactAdapter1.owner;
                WhatsAppContactAdapter.sendToWhatsApp((Context) contactAdapter1.source, "com.whatsapp", updateCount1);
                dialog.dismiss();
            }
        }
    }
}
