package articulate.mitra.message.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The buttons of WhatsAppImage: 0 previous and 1 next sample image, 2 a new customer id, 3 send
 * the shown image to WhatsApp, 4 save it, 5 back to the first image, 6 the bulk sender.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final WhatsAppImage activity;
    public final int mode;

    public ImageClickListener(WhatsAppImage activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Writes the shown sample image to the downloaded-data folder under the customer id. */
    public final File saveImage() throws Exception {
        Bitmap bitmap = WhatsAppactivity_old.loadImage(WhatsAppImage.currentIndex + 1, activity);
        File file = new File(CommonHelper.getDownloadedDataDir(activity), WhatsAppImage.customerIdText.getText() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (mode) {
                case 0:
                    WhatsAppImage.currentIndex--;
                    activity.showSampleImage();
                    return;
                case 1:
                    WhatsAppImage.currentIndex++;
                    activity.showSampleImage();
                    return;
                case 2:
                    WhatsAppImage.updateCustomerId();
                    return;
                case 3: {
                    Uri uri = FileProvider.getUriForFile(activity, "articulate.mitra.message.fileprovider", saveImage());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString("whatsapp", "com.whatsapp"));
                    activity.startActivity(intent);
                    return;
                }
                case 4:
                    Toast.makeText(activity, "Saved " + saveImage().getName(), Toast.LENGTH_SHORT).show();
                    return;
                case 5:
                    WhatsAppImage.currentIndex = 0;
                    activity.showSampleImage();
                    return;
                default:
                    activity.startActivity(new Intent(activity, WhatsAppactivity_old.class));
            }
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
