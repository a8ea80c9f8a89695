/*
 * Sizes and dims an AlertDialog's window when the dialog is shown, choosing one of seven window
 * layouts by kind. Each branch makes the window background transparent, removes the decor view's
 * padding and sets the width to 92% of the screen width. The branches differ only in height,
 * gravity and dimming. A null window leaves the dialog exactly as it was created.
 */
package articulate.mitra.message.editor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/** Sizes and styles the dialog window once shown; {@code kind} selects the layout. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final GreetingEditorActivity activity;
	public final AlertDialog dialog;
	/**
	 * Kinds 0 and 2 size the height to the content, 1 and 3 use 86% of the screen height and 4
	 * uses 70%. Kind 5 takes the smaller of 84% and 640 dp, and any other value the smaller of 84%
	 * and 650 dp. Every kind except 0 is centred and dimmed.
	 */
	public final int kind;
	public DialogShowListener(GreetingEditorActivity activity, AlertDialog dialog, int kind) {
		super();
		this.kind = kind;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override public void onShow(DialogInterface dialog) {
		switch(kind) {
			case(0):
				GreetingEditorActivity activity = this.activity;
				final Window dialogWindow = this.dialog.getWindow();
				if (dialogWindow == null) {
					return;
				}
				// With a transparent window background, only the inflated layout's own background
				// is drawn. Zero decor padding lets that layout fill the full width set on the
				// next line.
				dialogWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
				// Example: on a screen 1080 pixels wide, the width is round(993.6) = 994 pixels
				// and the height follows the content.
				dialogWindow.setLayout(Math.round(0.92f * activity.getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
				break;
			case(1):
				activity = this.activity;
				final Window window = this.dialog.getWindow();
				if (window == null) {
					return;
				}
				window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
				final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
				final int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
				// Both sizes come from the display metrics, not from the content. On a 1080 × 2400
				// screen this gives 994 × 2064 pixels.
				window.setLayout(Math.round(screenWidth * 0.92f), Math.round(screenHeight * 0.86f));
				window.setGravity(android.view.Gravity.CENTER);
				window.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams params = window.getAttributes();
				// dimAmount only takes effect once FLAG_DIM_BEHIND is added below, so both steps
				// are needed. A value of 0.55 darkens the activity behind by a little over half.
				params.dimAmount = 0.55f;
				window.setAttributes(params);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
			case(2):
				activity = this.activity;
				final Window dialogWindow1 = this.dialog.getWindow();
				if (dialogWindow1 == null) {
					return;
				}
				dialogWindow1.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogWindow1.setLayout(Math.round(0.92f * activity.getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
				dialogWindow1.setGravity(android.view.Gravity.CENTER);
				dialogWindow1.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams params1 = dialogWindow1.getAttributes();
				params1.dimAmount = 0.55f;
				dialogWindow1.setAttributes(params1);
				dialogWindow1.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
			case(3):
				activity = this.activity;
				final Window window3 = this.dialog.getWindow();
				if (window3 == null) {
					return;
				}
				window3.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
				final int width4 = activity.getResources().getDisplayMetrics().widthPixels;
				final int height4 = activity.getResources().getDisplayMetrics().heightPixels;
				window3.setLayout(Math.round(width4 * 0.92f), Math.round(height4 * 0.86f));
				window3.setGravity(android.view.Gravity.CENTER);
				window3.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams params3 = window3.getAttributes();
				params3.dimAmount = 0.55f;
				window3.setAttributes(params3);
				window3.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
			case(4):
				activity = this.activity;
				final Window window1 = this.dialog.getWindow();
				if (window1 == null) {
					return;
				}
				window1.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
				final int width = activity.getResources().getDisplayMetrics().widthPixels;
				final int height = activity.getResources().getDisplayMetrics().heightPixels;
				// Kind 4 uses 70% of the screen height with no dp cap, so 2400 pixels gives 1680.
				window1.setLayout(Math.round(width * 0.92f), Math.round(height * 0.7f));
				window1.setGravity(android.view.Gravity.CENTER);
				window1.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams windowAttributes = window1.getAttributes();
				windowAttributes.dimAmount = 0.55f;
				window1.setAttributes(windowAttributes);
				window1.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
			case(5):
				activity = this.activity;
				final Window window2 = this.dialog.getWindow();
				if (window2 == null) {
					return;
				}
				window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				final int width2 = activity.getResources().getDisplayMetrics().widthPixels;
				final int height2 = activity.getResources().getDisplayMetrics().heightPixels;
				final float density = activity.getResources().getDisplayMetrics().density;
				// Example at 1080 × 2400 with density 2.75: 84% of the height is 2016 and 640 dp
				// is 1760, so the window is 994 × 1760. On a short screen the percentage is the
				// smaller value and wins.
				window2.setLayout(Math.round(width2 * 0.92f), Math.min(Math.round(height2 * 0.84f), Math.round(640 * density)));
				window2.setGravity(Gravity.CENTER);
				window2.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams params2 = window2.getAttributes();
				params2.dimAmount = 0.55f;
				window2.setAttributes(params2);
				window2.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
			default:
				activity = this.activity;
				final Window dialogWindow2 = this.dialog.getWindow();
				if (dialogWindow2 == null) {
					return;
				}
				dialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				final int screenWidth2 = activity.getResources().getDisplayMetrics().widthPixels;
				final int screenHeight2 = activity.getResources().getDisplayMetrics().heightPixels;
				final float density1 = activity.getResources().getDisplayMetrics().density;
				// Same as kind 5 but capped at 650 dp, which at density 2.75 is round(1787.5) =
				// 1788 pixels.
				dialogWindow2.setLayout(Math.round(screenWidth2 * 0.92f), Math.min(Math.round(screenHeight2 * 0.84f), Math.round(650 * density1)));
				dialogWindow2.setGravity(Gravity.CENTER);
				dialogWindow2.getDecorView().setPadding(0, 0, 0, 0);
				final WindowManager.LayoutParams params4 = dialogWindow2.getAttributes();
				params4.dimAmount = 0.55f;
				dialogWindow2.setAttributes(params4);
				dialogWindow2.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				break;
		}
	}
}
