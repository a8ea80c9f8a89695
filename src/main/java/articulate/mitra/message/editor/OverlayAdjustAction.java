package articulate.mitra.message.editor;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

/** Click handler for the editor's dialog actions; {@code kind} selects the action. */
public final class OverlayAdjustAction implements View.OnClickListener {
public final GreetingEditorActivity activity;
	public final AlertDialog dialog;
public final int kind;
public OverlayAdjustAction(GreetingEditorActivity activity, AlertDialog dialog, int kind) {
	super();
		this.kind = kind;
this.activity = activity;
		this.dialog = dialog;
	}
/**
 * Kind 0 turns on the frame for repositioning, kind 1 switches to the sample grid, and any other
 * kind runs a tracked loader.
 */
@Override public void onClick(View view) {
	switch (kind) {
	case 0:
			GreetingEditorActivity activity = this.activity;
AppCompatDialog dialog = this.dialog;
		activity.templateSlotController.setEditing(true);
		Toast.makeText(activity, "Drag the photo to reposition it. Pinch with two fingers to zoom. Tap outside the photo area when finished.", Toast.LENGTH_LONG).show();
		dialog.dismiss();
			break;
	case 1:
				GreetingEditorActivity activity1 = this.activity;
		AppCompatDialog dialog1 = this.dialog;
		// This dialog is dismissed before the sample grid dialog opens.
		dialog1.dismiss();
		activity1.showSampleGridDialog();
			break;
	default:
					GreetingEditorActivity activity2 = this.activity;
AppCompatDialog dialog2 = this.dialog;
			// The loader starts under undo tracking before this dialog is dismissed.
			activity2.runWithUndoTracking(new GreetingEditorLoader(activity2, 7));
			dialog2.dismiss();
				break;
		}
	}
}
