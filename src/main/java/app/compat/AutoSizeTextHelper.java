package app.compat;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Forwards an (int, float) call to the wrapped {@link AppCompatTextView}.
 */
public final class AutoSizeTextHelper extends AppCompatTextViewHelper {

	public final AppCompatTextView textView2;

	public AutoSizeTextHelper(AppCompatTextView view) {
		super(view);
		this.textView2 = view;
	}

	@Override
	public final void onIntFloatEvent(int i, float f) {
		// Passes both arguments unchanged to access$1201 on the view given at construction.
		AppCompatTextView.access$1201(
				this.textView2, (int) i, (float) f);
	}
}
