package app.compat;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.WhatsAppMessage;
import articulate.mitra.message.helper.CommonHelper;

import java.io.File;

/**
 * "Yes" of the delete-image dialog of the WhatsApp message setup: removes the call type's image
 * from the downloaded-data folder and puts the add placeholder back, hiding the delete button.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final LinearLayout deleteLayout;
    public final ImageView imageView;
    public final WhatsAppMessage activity;
    public final String fileName;

    public DeleteConfirmListener(LinearLayout deleteLayout, ImageView imageView, WhatsAppMessage activity, String fileName) {
        this.deleteLayout = deleteLayout;
        this.imageView = imageView;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            File file = new File(CommonHelper.getDownloadedDataDir(activity), fileName);
            if (file.exists()) {
                file.delete();
            }
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_add_frame));
            deleteLayout.setVisibility(android.view.View.GONE);
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), activity, 0);
        }
        dialog.dismiss();
    }
}
