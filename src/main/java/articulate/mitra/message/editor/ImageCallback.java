package articulate.mitra.message.editor;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.squareup.picasso.Callback;

/**
 * The plan-details dialog's image load: the spinner goes away either way; a loaded plan image
 * enables sharing, a failed one shows the message instead.
 */
public final class ImageCallback implements Callback {
    public final GreetingEditorActivity activity;
    public final ProgressBar progress;
    public final TextView message;
    public final AppCompatImageButton share;
    public final int kind;

    public ImageCallback(GreetingEditorActivity activity, ProgressBar progress, TextView message,
            AppCompatImageButton share, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.message = message;
        this.share = share;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        progress.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        GreetingEditorActivity.setButtonEnabled(share, true);
    }

    @Override
    public void onError(Exception e) {
        progress.setVisibility(View.GONE);
        message.setText("Unable to load the plan image.");
        message.setVisibility(View.VISIBLE);
        GreetingEditorActivity.setButtonEnabled(share, false);
    }
}
