/*
 * Turns the share dialog's choice into either an image file of the lead's card or a plain-text
 * share. The lead's number, name and address come from the TemplateDialogClickListener that opened
 * the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;

/**
 * Handles the Image/Text choice from the lead share dialog. It works only with a
 * TemplateDialogClickListener built by its lead constructor, since owner and container are cast to
 * LeadSearchAdapter and LeadSearchViewHolder.
 */
public final class ShareDialogClickListener implements DialogInterface.OnClickListener {

    // 0: share as image, otherwise share as text
    public final int mode;
    public final TemplateDialogClickListener listener;

    public ShareDialogClickListener(TemplateDialogClickListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        final TemplateDialogClickListener templateDialogClickListener = this.listener;
        switch (mode) {
            case 0:
                // The file name uses CommonHelper.lastTenDigits of the mobile, so two leads whose
                // numbers give the same result share one file name.
                String fileName = "leads_" + CommonHelper.lastTenDigits(templateDialogClickListener.key) + ".jpg";
                final LeadSearchAdapter leadsAdapter2 = (LeadSearchAdapter) templateDialogClickListener.owner;
                // Renders the card of the holder given at construction; if that holder has since
                // been rebound to another lead, the image shows that lead.
                SmsDatabaseHelper.shareViewAsImage(leadsAdapter2.context, fileName, ((LeadSearchViewHolder) templateDialogClickListener.container).cardView);
                break;
            default:
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Name ");
                    Object name = templateDialogClickListener.nameField;
                    builder.append((String) name);
                    builder.append(",\n");
                    // Example: name "Lead One", number "9876543210" and address "Main Road" give
                    // "Name Lead One,\nMobileNumber 9876543210,\nAddress Main Road".
                    String shareText = builder.toString() + "MobileNumber " + templateDialogClickListener.key + ",\nAddress " + ((String) templateDialogClickListener.detailField);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.setType("text/plain");
                    LeadSearchAdapter adapter = (LeadSearchAdapter) templateDialogClickListener.owner;
                    // Started through the adapter's context, which is the LeadGeneration activity,
                    // so no new-task flag is set.
                    adapter.context.startActivity(intent);
                    break;
                } catch (Exception unused) {
                }
                // Failures, such as no app accepting the text, are dropped without any message.
                break;
        }
    }
}
