package app.zalderia.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Buisness_Banner;

/**
 * One listener class serves several banner-screen views. Action 0 closes the screen, 1 reloads
 * banners, and any other value asks for online or offline upload.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int action;
    public final Buisness_Banner banner;

    public BannerClickListener(Buisness_Banner banner, int action) {
        this.action = action;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Buisness_Banner banner = this.banner;
        switch (action) {
            case 0:
                banner.finish();
                break;
            case 1:
                banner.fetchBanners();
                break;
            default:
                // If building or showing the dialog throws, this goes straight to the image
                // picker, the same path as choosing "Offline".
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(banner.activity);
                    builder.setIcon(R.drawable.ic_512x512_icon);
                    builder.setTitle("Smart SMS");
                    builder.setIcon(R.drawable.ic_512x512_icon);
                    builder.setMessage("Choose Option Type");
                    builder.setPositiveButton("Online", new BannerOptionClickListener(this, 0));
                    builder.setNegativeButton("Offline", new BannerOptionClickListener(this, 1));
                    builder.setCancelable(true);
                    builder.create().show();
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    // The picked image comes back under banner.pickImageRequest.
                    banner.startActivityForResult(Intent.createChooser(intent, "Select Picture"), banner.pickImageRequest);
                }
                break;
        }
    }
}
