/*
 * Closes an AlertDialog on click. The index picks a branch, but every branch ends the same way: it
 * dismisses the same dialog and returns. This also holds for the default branch, which takes any
 * index outside 0 to 5.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

/**
 * Dismisses the hosted dialog when clicked.
 */
public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Branch selector read in onClick. Values 0 to 5 have their own case and any other value falls
     * to the default, with the same outcome.
     */
    public final int index;
    /**
     * The dialog closed on each click. It is kept for the listener's lifetime and is not cleared
     * after dismissing.
     */
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Held as its AppCompatDialog supertype, since only dismiss is called.
        AppCompatDialog dialogRef = this.dialog;
        int flavor = this.index;
        switch (flavor) {
            case 0:
                int bgNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            case 1:
                int shadowNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            case 2:
                int glowNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            case 3:
                int textureNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            case 4:
                int animNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            case 5:
                int customKeyboardNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
            default:
                int systemKeyboardNone = GreetingEditorActivity.NO_VALUE;
                dialogRef.dismiss();
                return;
        }
    }
}
