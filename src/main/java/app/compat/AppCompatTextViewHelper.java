/*
 * Adapts an AppCompatTextView to TaggedWrapper under tag 6, passing each onTick and onIntEvent
 * value unchanged to the text view through its static access methods.
 */
package app.compat;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui2.TaggedWrapper;

public class AppCompatTextViewHelper extends TaggedWrapper {
    public final AppCompatTextView textView;

    public AppCompatTextViewHelper(AppCompatTextView appCompatTextView) {
        super(appCompatTextView, 6);
        this.textView = appCompatTextView;
    }

    @Override // app.ui2.TaggedWrapper
    public final void onTick(int i) {
        AppCompatTextView.access$1101(this.textView, i);
    }

    @Override // app.ui2.TaggedWrapper
    public final void onIntEvent(int i) {
        AppCompatTextView.access$1001(this.textView, i);
    }
}
