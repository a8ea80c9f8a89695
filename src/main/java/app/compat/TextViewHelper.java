/*
 * Reads a TextView's initial enabled setting from its styled attributes, and forwards input
 * filters and enabled changes to a TaggedWrapper built around the view, whose target every method
 * casts to TextFilterHelper.
 */
package app.compat;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import app.res.Styleables;
import app.text.TextFilterHelper;
import app.ui2.TaggedWrapper;

public final class TextViewHelper {
    public final TaggedWrapper delegate;
    public final TextView textView;

    public TextViewHelper(TextView view) {
        this.textView = view;
        this.delegate = new TaggedWrapper(view);
    }

    public final InputFilter[] filterInputs(InputFilter[] inputFilters) {
        return ((TextFilterHelper) this.delegate.target).wrapFilters(inputFilters);
    }

    public final void loadAttributes(AttributeSet attributeSet, int defaultStyleAttr) {
        TypedArray styledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, Styleables.TEXT_VIEW, defaultStyleAttr, 0);
        boolean isEnabled;
        try {
            // Attribute 14 of Styleables.TEXT_VIEW decides the setting; when it is absent the
            // helper is enabled.
            if (styledAttributes.hasValue(14)) {
                isEnabled = styledAttributes.getBoolean(14, true);
            } else {
                isEnabled = true;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading fails; the setting
            // is applied only after.
            styledAttributes.recycle();
        }
        setEnabledInternal(isEnabled);
    }

    public final void setEnabled(boolean enabled) {
        ((TextFilterHelper) this.delegate.target).setEnabled(enabled);
    }

    public final void setEnabledInternal(boolean enabled) {
        ((TextFilterHelper) this.delegate.target).setEnabledInternal(enabled);
    }
}
