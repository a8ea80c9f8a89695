/*
 * Activity that shows an image from the intent's data URI for cropping, with rotate, cancel and
 * done controls. onCreate wires these three to CropClickListener with codes 0, 1 and 2. If a URI
 * is present, it switches into the loading state and starts an ImageLoadTask on a background
 * thread; with no URI it shows a toast and finishes with CANCELED_RESULT. The busy flag set by
 * setLoading blocks the back and home exits while loading, and onDestroy drops the view and bitmap
 * references.
 */
package articulate.mitra.message.helper;

import androidx.appcompat.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import articulate.mitra.message.R;
import tasks.ImageLoadTask;

import java.util.Objects;

public class ImageCropingView extends EdgeToEdgeActivity {
	public static final int CANCELED_RESULT = 0;

	public ImageCropingView activity;
	public Bitmap bitmap;

	public TouchImageView imageView;
	public LinearLayout screenshotLayout;
	public ImageView rotateView;
	public Button cancelButton, doneButton;
	public ProgressDialog progressDialog;
	public boolean busy;
	public String fileName = "photo.png";

	/**
	 * Ignores any exception while dismissing, so every exit path, including onDestroy, can call it
	 * whether or not the dialog exists or is showing.
	 */
	public void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Touches views and shows a dialog, so it must run on the main thread. While loading, the
	 * three controls are disabled and faded to 45% opacity. The spinner dialog is created once and
	 * cannot be cancelled by the user, and a null or empty message falls back to a default.
	 */
	public void setLoading(String message, boolean isLoading) {
		busy = isLoading;
		cancelButton.setEnabled(!isLoading);
		doneButton.setEnabled(!isLoading);
		rotateView.setEnabled(!isLoading);
		float alpha = isLoading ? 0.45f : 1f;
		cancelButton.setAlpha(alpha);
		doneButton.setAlpha(alpha);
		rotateView.setAlpha(alpha);
		if (isLoading) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setMessage(TextUtils.isEmpty(message) ? "Please wait…" : message);
			if (!progressDialog.isShowing())
				progressDialog.show();
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while loading, so the screen cannot close mid-load.
		if (busy)
			return;

		setResult(CANCELED_RESULT);
		dismissProgressDialog();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_croping_view);
		activity = this;

		// Set Title of app:
		setTitle("Image Cropper");

		// Turn actionbar icon into back button:
		try {
			ActionBar bar = getSupportActionBar();
			Objects.requireNonNull(bar);
			bar.setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}

		// Initialize Views
		imageView = (TouchImageView) findViewById(R.id.frag_imageview);
		screenshotLayout = (LinearLayout) findViewById(R.id.screenshotlay);
		rotateView = (ImageView) findViewById(R.id.rotate);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		doneButton = (Button) findViewById(R.id.btnDone);
		// A non-empty "filename" extra replaces the default photo.png; a null or empty one keeps
		// it.
		String incomingFileName = getIntent().getStringExtra("filename");
		if (!TextUtils.isEmpty(incomingFileName)) {
			fileName = incomingFileName;
		}

		// Initialize Listeners (rotate, cancel and done):
		rotateView.setOnClickListener(new CropClickListener(this, 0));
		cancelButton.setOnClickListener(new CropClickListener(this, 1));
		doneButton.setOnClickListener(new CropClickListener(this, 2));

		Uri inputUri = getIntent().getData();
		if (inputUri == null) {
			// Clears the loading state first, so the buttons are enabled and no dialog is left
			// open before finishing.
			setLoading(null, false);
			Toast.makeText(activity, "Unable to open the selected image.", Toast.LENGTH_LONG).show();
			setResult(CANCELED_RESULT);
			dismissProgressDialog();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return;
		}

		setLoading("Opening image…", true);
		Thread loaderThread = new Thread(
				new ImageLoadTask(27, this, inputUri),
				"ImageCropperLoader");
		loaderThread.start();
	}

	@Override
	public void onDestroy() {
		dismissProgressDialog();
		progressDialog = null;
		// Release references to decoded bitmaps / UI when this activity leaves the stack.
		imageView = null;
		screenshotLayout = null;
		rotateView = null;
		cancelButton = null;
		doneButton = null;
		bitmap = null;
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Home shows a toast every time but closes with CANCELED_RESULT only when not busy; the
		// event counts as handled either way.
		if (itemId == android.R.id.home) {
			Toast.makeText(activity,"Image Selection cancelled", Toast.LENGTH_SHORT).show();
			if (!busy) {
				setResult(CANCELED_RESULT);
				dismissProgressDialog();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}
}
