package controller;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.compat.ControllerState;

import articulate.mitra.message.imagevideo.Imagetovideo;

import java.io.File;

/**
 * Mode 0: shows the progress of writing the movie on the photos-to-video screen, and where the
 * video went when it is done. Called from the encoding thread; the screen is updated on its UI
 * thread, and not at all once the screen has gone.
 */
public final class ProgressCallback {
    public final ControllerState state;
    public final int mode;
    public ProgressDialog dialog;

    public ProgressCallback(ControllerState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    public void onProgress(int done, int total) {
        Imagetovideo screen = (Imagetovideo) state.host;
        if (screen == null) {
            return;
        }
        screen.runOnUiThread(() -> {
            if (dialog == null) {
                dialog = new ProgressDialog(screen);
                dialog.setMessage("Saving video...");
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setCancelable(false);
                dialog.setMax(100);
                dialog.show();
            }
            dialog.setProgress(total == 0 ? 0 : done * 100 / total);
        });
    }

    public void onComplete(File file, Exception error) {
        Imagetovideo screen = (Imagetovideo) state.host;
        if (screen == null) {
            return;
        }
        screen.runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (error != null || file == null) {
                Toast.makeText(screen, "Video not saved: " + (error == null ? "" : error.getMessage()), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(screen, "Video saved: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
