package app.zalderia.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import articulate.mitra.message.activity.GreetingsHome;

/**
 * Handles the online/offline dialog. Option 0 opens GreetingsHome for a banner upload; any other
 * value opens the system image picker.
 */
public final class BannerOptionClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final BannerClickListener parent;

    public BannerOptionClickListener(BannerClickListener parent, int option) {
        this.option = option;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int option = this.option;
        BannerClickListener parent = this.parent;
        switch (option) {
            case 0:
                dialog.cancel();
                // Throws NullPointerException here if banner is null, before any intent is built.
                parent.banner.getClass();
                Intent intent = new Intent(parent.banner.activity, GreetingsHome.class);
                intent.putExtra("type", "online");
                intent.putExtra("uploadtype", "banner");
                parent.banner.startActivity(intent);
                break;
            default:
                dialog.cancel();
                parent.banner.getClass();
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                intent2.setAction("android.intent.action.GET_CONTENT");
                parent.banner.startActivityForResult(Intent.createChooser(intent2, "Select Picture"), parent.banner.pickImageRequest);
                break;
        }
    }
}
