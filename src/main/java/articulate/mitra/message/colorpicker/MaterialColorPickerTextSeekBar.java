/*
 * Seek bar that draws text above its thumb, either a fixed label or the current progress number.
 * The text colour, size and label come from XML attributes read in the constructor. The
 * constructor also measures the string "255" to reserve top padding for the text, and onDraw
 * places the text from the thumb's left edge and that padding.
 */
package articulate.mitra.message.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import articulate.mitra.message.R;

/**
 * Seek Bar with Text.
 */
class MaterialColorPickerTextSeekBar extends AppCompatSeekBar {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    public final Rect textBounds = new Rect();

    /**
     * Falls back to 18sp converted to pixels when the attribute is missing.
     */
    public float textSize; // 18sp

    public int textColor;

    /**
     * Fixed label; when it is null, onDraw draws the current progress instead.
     */
    public String text;

    public MaterialColorPickerTextSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // With null attrs no defaults are applied, so textColor stays 0 (transparent) and textSize
        // stays 0.
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialColorPickerTextSeekBar);
            try {
                // Attribute indices are used directly: 0 is the size, 1 the colour and 2 the text.
                textColor = ta.getColor(1, Color.BLACK);
                textSize = ta.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                        getResources().getDisplayMetrics()));
                text = ta.getString(2);
            }
            finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                ta.recycle();
            }
        }

        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Set max possible text...
        textPaint.getTextBounds("255", 0, 3, textBounds);

        // The top padding is 0.6 times the text height, with that pixel height treated as dp; e.g.
        // a 20 px height gives 12 dp, which is 24 px at density 2.
        setPadding(getPaddingLeft(),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (textBounds.height() * 0.6),
                        getResources().getDisplayMetrics()),
                getPaddingRight(),
                getPaddingBottom());
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        String textToDraw = text;
        if (textToDraw == null) {
            textToDraw = String.valueOf(getProgress());
        }

        final Rect thumbBounds = getThumb().getBounds();
        final int thumbLeft = thumbBounds.left;

        // The paint is centre-aligned, so the text is centred on the thumb's left edge offset by
        // the left padding.
        final int x = getPaddingLeft() + thumbLeft;

        // The baseline is a quarter of the top padding plus the text height, e.g. padding 24 and
        // height 20 give y = 26.
        final int y = (getPaddingTop() >> 2) + textBounds.height();
        canvas.drawText(textToDraw, x, y, textPaint);
    }
}
