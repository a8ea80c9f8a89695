/*
 * Handles two kinds of click. Kinds 0 to 3 reselect the identity style radios for one
 * AutoMatchMode. Any other kind validates a typed colour and returns it through an array and an
 * optional callback. The fields are typed as KeyEvent.Callback or Object because an Activity, an
 * EditText and a dialog all fit those types, and each branch casts them back.
 */
package articulate.mitra.message.editor;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

/** Click handler for style presets (kinds 0-3) and the color input dialog (default). */
public final class PresetClickListener2 implements View.OnClickListener {
	public final KeyEvent.Callback context;
	public final TextView anchor;
	public final Object arg1;
	public final Object arg2;
	public final KeyEvent.Callback arg3;
	/**
	 * Kinds 0 to 3 select AUTO_MATCH, MINIMAL_LIGHT, MINIMAL_DARK and TRANSPARENT_OVERLAY. Any
	 * other value runs the colour input branch.
	 */
	public final int kind;
	public PresetClickListener2(KeyEvent.Callback context, TextView anchor, Object arg1, Object arg2, KeyEvent.Callback arg3, int kind) {
		super();
		this.kind = kind;
		this.context = context;
		this.anchor = anchor;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}
	@Override public void onClick(View view) {
		switch(kind) {
			case (0):
				GreetingEditorActivity context = (GreetingEditorActivity) this.context;
				RadioButton subtle = (RadioButton) this.anchor;
				RadioButton bold = (RadioButton) this.arg1;
				RadioButton cross = (RadioButton) this.arg2;
				RadioButton wide = (RadioButton) this.arg3;
				// Nothing is written to the editor state here; only the four radios are updated.
				GreetingEditorActivity.bindSignatureStyleButtons(AutoMatchMode.AUTO_MATCH, subtle, bold, cross, wide);
				break;
			case(1):
				context = (GreetingEditorActivity) this.context;
				subtle = (RadioButton) this.anchor;
				bold = (RadioButton) this.arg1;
				cross = (RadioButton) this.arg2;
				wide = (RadioButton) this.arg3;
				GreetingEditorActivity.bindSignatureStyleButtons(AutoMatchMode.MINIMAL_LIGHT, subtle, bold, cross, wide);
				break;
			case(2):
				context = (GreetingEditorActivity) this.context;
				subtle = (RadioButton) this.anchor;
				bold = (RadioButton) this.arg1;
				cross = (RadioButton) this.arg2;
				wide = (RadioButton) this.arg3;
				GreetingEditorActivity.bindSignatureStyleButtons(AutoMatchMode.MINIMAL_DARK, subtle, bold, cross, wide);
				break;
			case(3):
				context = (GreetingEditorActivity) this.context;
				subtle = (RadioButton) this.anchor;
				bold = (RadioButton) this.arg1;
				cross = (RadioButton) this.arg2;
				wide = (RadioButton) this.arg3;
				GreetingEditorActivity.bindSignatureStyleButtons(AutoMatchMode.TRANSPARENT_OVERLAY, subtle, bold, cross, wide);
				break;
			default:
				EditText colorInput = (EditText) this.context;
				TextView error = (TextView) this.anchor;
				int[] result = (int[]) this.arg1;
				ValueCallback callback = (ValueCallback) this.arg2;
				AlertDialog dialog = (AlertDialog) this.arg3;
				// The input is trimmed before ColorParser.parse, and a null result means it could
				// not be parsed. In that case the error line is shown, focus returns to the field
				// and the dialog stays open.
				Integer color = ColorParser.parse(colorInput.getText().toString().trim());
				if (color == null) {
					error.setVisibility(View.VISIBLE);
					colorInput.requestFocus();
				} else {
					// On success the colour is stored in result[0] before the callback runs, and
					// the dialog is dismissed last.
					result[0] = color;
					if (callback != null) {
						callback.onValueChanged(color);
					}
					dialog.dismiss();
				}

				break;
	}
	}
}
