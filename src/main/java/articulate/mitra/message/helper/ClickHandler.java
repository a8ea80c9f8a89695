/*
 * Routes a dialog press by the action code fixed when the listener is built. Code 0 closes the
 * target as an Activity. Any other code treats the target as a source callback and tells it which
 * source the pressed item stands for.
 */
package articulate.mitra.message.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.canhub.cropper.CropImageActivity;

import callbacks.SourcePickCallback;
import checks.ParamChecker;
import source.ImageSource;

/**
 * Dialog click listener: action 0 finishes the activity, any other action
 * passes the chosen image source (camera or gallery) to a callback.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target comes first, then the action code.
     */
    public ClickHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0:
                ((Activity) obj).finish();
                return;
            default:
                SourcePickCallback sourcePickCallback = (SourcePickCallback) obj;
                int ignored = CropImageActivity.I;
                ParamChecker.checkNotNull(sourcePickCallback, "$openSource");
                // Index 0 picks camera. Any other index, such as 1 or a negative standard-button
                // id, picks gallery.
                sourcePickCallback.invoke(i == 0 ? ImageSource.CAMERA : ImageSource.GALLERY);
                return;
        }
    }
}
