/*
 * Paints a rounded card background and layout-specific decorations behind the card's content.
 * onDraw sizes bounds to the view, then either hands off to one of four dedicated layout methods
 * or clips to a rounded rectangle and picks shapes by the layout's enum position. Each path fills
 * the background, draws its shapes inside a clipped canvas save, restores, and then strokes a
 * border. That border comes from drawHighlight or drawOutline, or is drawn inline in the split
 * layout. Color, ratio and corner fields are read on every draw; the ratio setters clamp and call
 * invalidate, while direct field writes do not.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints the card's background decorations for the current CardLayout. Four templates have
 * their own methods, and the rest share the ordinal switch in onDraw. Every path reads and changes
 * the shared paints and paths, so a stroke width set in one pass is still in effect in the next.
 */
public class GreetingSmartCardDecorationView extends View {

    /**
     * Reused on every draw pass rather than allocated in onDraw; colors are set before each use,
     * but stroke width carries over wherever a method does not set it.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to the full view size at the start of each onDraw and read by the layout methods, so
     * they rely on onDraw having set it first.
     */
    public final RectF bounds = new RectF();
    /**
     * clipPath holds the rounded card outline used for clipping; shapePath is rebuilt for each
     * decorative shape, and the split layout also uses it as its clip.
     */
    public final Path clipPath = new Path();
    public final Path shapePath = new Path();

    /**
     * Selects the drawing branch in onDraw; assigning it directly does not request a redraw.
     */
    public CardLayout layout = CardLayout.MATCHED_CLASSIC;
    public int backgroundColor = Color.WHITE;
    public int primaryColor = Color.rgb(43, 145, 151);
    public int accentColor = Color.rgb(242, 140, 0);
    public int secondaryColor = Color.rgb(90, 110, 120);
    public int tertiaryColor = Color.rgb(0, 121, 107);
    /**
     * Negative values mean unset, so the corner layout falls back to proportional positions; right
     * and bottom are also ignored unless they exceed left and top.
     */
    public float cornerLeft = -1f;
    public float cornerTop = -1f;
    public float cornerRight = -1f;
    public float cornerBottom = -1f;
    /**
     * Requested radius in pixels; most paths clamp it to 0 through half the shorter side, e.g. 20
     * on a 100x30 view becomes 15.
     */
    public float cornerRadius = 20f;
    /**
     * Vertical position of the split layout's horizontal rule as a fraction of height;
     * setSplitRatio keeps it within 0.32 to 0.68.
     */
    public float splitRatio = 0.54f;
    public float splitPanelRatio = 0.21f;
    public float rightProfilePanelRatio = 0.28f;

    public GreetingSmartCardDecorationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 1dp default, which drawHighlight uses until some layout method sets another width.
        strokePaint.setStrokeWidth(dpToPx(1));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before layout has given the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        bounds.set(0, 0, getWidth(), getHeight());
        // The four dedicated layouts draw their own background, clip and border, so each one
        // returns at once.
        if (layout == CardLayout.SPLIT_CONTACT) {
            drawSplitContactDecorations(canvas);
            return;
        }

        if (layout == CardLayout.CENTERED_PROFILE) {
            drawCenteredProfileDecorations(canvas);
            return;
        }

        if (layout == CardLayout.CORNER_PROFILE) {
            drawCornerProfileDecorations(canvas);
            return;
        }

        if (layout == CardLayout.RIGHT_PROFILE_PANEL) {
            drawRightProfilePanelDecorations(canvas);
            return;
        }

        // Clamps a negative radius to 0 and a large one to half the shorter side, so the rounded
        // rectangle stays valid.
        float radius = Math.max(0f, cornerRadius);
        radius = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        // Saving before the clip lets restoreToCount remove it, so the border drawn afterwards is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(bounds, fillPaint);

        // Remaining templates are told apart by their position in the enum.
        switch (layout.ordinal()) {
            case 1:
                fillPaint.setColor(withAlpha(primaryColor, 36));
                // For width 400 the slope is 94: the tinted panel's top edge ends at x=73.32, and
                // its right side bulges toward x=101.52 at mid-height before returning to 73.32 at
                // the bottom.
                float slope = getWidth() * 0.235f;
                shapePath.reset();
                shapePath.moveTo(0, 0);
                shapePath.lineTo(slope * 0.78f, 0);
                shapePath.quadTo(slope * 1.08f, getHeight() * 0.5f, slope * 0.78f, getHeight());
                shapePath.lineTo(0, getHeight());
                shapePath.close();
                canvas.drawPath(shapePath, fillPaint);

                // At least 3dp or 3.5% of height; the strip starts at x=slope, right of the curved
                // panel, and ends at 96% of the width.
                float stripHeight = Math.max(dpToPx(3), getHeight() * 0.035f);
                fillPaint.setColor(primaryColor);
                canvas.drawRoundRect(slope, getHeight() - stripHeight, getWidth() * 0.96f, getHeight(), stripHeight, stripHeight, fillPaint);
                break;
            case 2:
                fillPaint.setColor(primaryColor);
                // For width 400, accentSlant is 108, so the solid panel's right edge slants from
                // x=86.4 at the top to x=108 at the bottom.
                float accentSlant = getWidth() * 0.27f;
                shapePath.reset();
                shapePath.moveTo(0, 0);
                shapePath.lineTo(accentSlant * 0.8f, 0);
                shapePath.lineTo(accentSlant, getHeight());
                shapePath.lineTo(0, getHeight());
                shapePath.close();
                canvas.drawPath(shapePath, fillPaint);

                fillPaint.setColor(accentColor);
                // A parallelogram stripe at 82% of width, at least 6dp wide, shifted right by 4.5%
                // of the width at the bottom; with width 400 and density 1, it runs from
                // x=328..334 at the top to x=340..346 at the bottom.
                float accentWidth = Math.max(dpToPx(6), getWidth() * 0.012f);
                float accentLeft = getWidth() * 0.82f;
                shapePath.reset();
                shapePath.moveTo(accentLeft, 0);
                shapePath.lineTo(accentLeft + accentWidth, 0);
                shapePath.lineTo(accentLeft + getWidth() * 0.045f, getHeight());
                shapePath.lineTo(accentLeft + getWidth() * 0.045f - accentWidth, getHeight());
                shapePath.close();
                canvas.drawPath(shapePath, fillPaint);
                break;
            default:
                fillPaint.setColor(primaryColor);
                // Every other ordinal gets only a full-width bottom bar with the same minimum
                // height as case 1's strip.
                float bottomBarHeight = Math.max(dpToPx(3), getHeight() * 0.035f);
                canvas.drawRect(0, getHeight() - bottomBarHeight, getWidth(), getHeight(), fillPaint);
                break;
        }
        canvas.restoreToCount(save);

        drawHighlight(canvas, radius);
    }

    private void drawSplitContactDecorations(Canvas canvas) {
        // Takes the larger of cornerRadius and 18% of height, with no half-side clamp, so a
        // 200px-tall view gets at least 36.
        float radius = Math.max(cornerRadius, getHeight() * 0.18f);
        fillPaint.setColor(backgroundColor);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);

        // With the default 0.21 and a 400px width, the divider sits at x=84.
        float dividerX = getWidth() * splitPanelRatio;
        shapePath.reset();
        shapePath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(shapePath);
        fillPaint.setColor(withAlpha(primaryColor, 42));
        canvas.drawRect(0, 0, dividerX, getHeight(), fillPaint);
        fillPaint.setColor(withAlpha(accentColor, 30));
        // This circle is centered near the top-left corner and is partly cut off by the rounded
        // clip.
        canvas.drawCircle(dividerX * 0.18f, getHeight() * 0.14f, Math.max(dpToPx(10), getHeight() * 0.18f), fillPaint);
        canvas.restoreToCount(save);

        // The width set here also applies to the horizontal rule and to the border drawn at the
        // end of this method.
        strokePaint.setStrokeWidth(Math.max(dpToPx(1), getHeight() * 0.01f));
        strokePaint.setColor(withAlpha(primaryColor, 150));
        canvas.drawLine(dividerX, getHeight() * 0.12f, dividerX, getHeight() * 0.88f, strokePaint);

        float lineY = getHeight() * splitRatio;
        canvas.drawLine(dividerX + dpToPx(8), lineY, getWidth() - dpToPx(12), lineY, strokePaint);
        fillPaint.setColor(primaryColor);
        canvas.drawCircle(dividerX + dpToPx(8), lineY, Math.max(dpToPx(2.5f), getHeight() * 0.018f), fillPaint);

        // Inline border, like drawHighlight but with alpha 88 instead of 86; it is inset by half
        // the stroke width so the stroke stays inside the view.
        strokePaint.setColor(isDarkColor(backgroundColor) ? Color.argb(88, 255, 255, 255) : Color.argb(48, 0, 0, 0));
        float inset = strokePaint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, strokePaint);
    }

    private void drawCenteredProfileDecorations(Canvas canvas) {
        float radius = Math.max(0f, cornerRadius);
        radius = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        int save = canvas.save();
        canvas.clipPath(clipPath);
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(bounds, fillPaint);

        // On a 400x100 view, the center is (46,50) and the radius is 46, so the tinted disc nearly
        // fills the card's height.
        float avatarCenterX = getWidth() * 0.115f;
        float avatarCenterY = getHeight() * 0.50f;
        float avatarRadius = getHeight() * 0.46f;
        fillPaint.setColor(Color.argb(42, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
        canvas.drawCircle(avatarCenterX, avatarCenterY, avatarRadius, fillPaint);

        strokePaint.setStrokeWidth(Math.max(dpToPx(1.5f), getHeight() * 0.018f));
        strokePaint.setColor(primaryColor);
        canvas.drawCircle(avatarCenterX, avatarCenterY, avatarRadius * 0.82f, strokePaint);

        // The rules start 0.78 radii from the disc's center, just inside the 0.82-radius ring, and
        // end at 96.5% of the width.
        float lineLeft = avatarCenterX + (avatarRadius * 0.78f);
        float lineRight = getWidth() * 0.965f;
        float lineHeight = Math.max(dpToPx(2), getHeight() * 0.024f);
        fillPaint.setColor(primaryColor);
        canvas.drawRoundRect(lineLeft, getHeight() * 0.055f, lineRight, getHeight() * 0.055f + lineHeight, lineHeight, lineHeight, fillPaint);

        fillPaint.setColor(secondaryColor);
        canvas.drawRoundRect(lineLeft, getHeight() * 0.945f - lineHeight, lineRight, getHeight() * 0.945f, lineHeight, lineHeight, fillPaint);

        fillPaint.setColor(tertiaryColor);
        float dotRadius = Math.max(dpToPx(2.5f), getHeight() * 0.035f);
        canvas.drawCircle(getWidth() * 0.955f, avatarCenterY, dotRadius, fillPaint);
        canvas.restoreToCount(save);

        drawHighlight(canvas, radius);
    }

    private void drawCornerProfileDecorations(Canvas canvas) {
        float radius = Math.max(0f, cornerRadius);
        radius = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        int save = canvas.save();
        canvas.clipPath(clipPath);
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(bounds, fillPaint);

        // Negative or inverted bounds fall back to proportional defaults.
        float left = cornerLeft >= 0 ? cornerLeft : getWidth() * 0.055f;
        float top = cornerTop >= 0 ? cornerTop : getHeight() * 0.14f;
        // Example with a 400x200 view and no corner values set: left 22, top 28, right 288, bottom
        // 92.
        float right = cornerRight > left ? cornerRight : getWidth() * 0.72f;
        float bottom = cornerBottom > top ? cornerBottom : getHeight() * 0.46f;
        // Height is at least 18dp; at density 1, the example's 64 gives a notch of
        // min(21.76,16)=16 and a corner of min(15.36,10)=10.
        float height = Math.max(dpToPx(18f), bottom - top);
        float notchWidth = Math.min(height * 0.34f, dpToPx(16f));
        float corner = Math.min(height * 0.24f, dpToPx(10f));

        // Traces a tag shape: rounded corners on the left, and a point on the right at the
        // vertical midpoint, set back by notchWidth.
        shapePath.reset();
        shapePath.moveTo(left + corner, top);
        shapePath.lineTo(right - notchWidth, top);
        shapePath.lineTo(right, (top + bottom) / 2f);
        shapePath.lineTo(right - notchWidth, bottom);
        shapePath.lineTo(left + corner, bottom);
        shapePath.quadTo(left, bottom, left, bottom - corner);
        shapePath.lineTo(left, top + corner);
        shapePath.quadTo(left, top, left + corner, top);
        shapePath.close();

        fillPaint.setColor(primaryColor);
        canvas.drawPath(shapePath, fillPaint);

        float lineHeight = Math.max(dpToPx(2f), getHeight() * 0.01f);
        float lineY = getHeight() * 0.955f;
        fillPaint.setColor(accentColor);
        // The accent underline ends at the tag's right edge or at 72% of width, whichever is
        // smaller.
        canvas.drawRoundRect(getWidth() * 0.07f, lineY - lineHeight, Math.min(right, getWidth() * 0.72f), lineY, lineHeight, lineHeight, fillPaint);
        canvas.restoreToCount(save);

        drawOutline(canvas, radius);
    }

    private void drawRightProfilePanelDecorations(Canvas canvas) {
        float radius = Math.max(0f, cornerRadius);
        radius = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        int save = canvas.save();
        canvas.clipPath(clipPath);
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(bounds, fillPaint);

        // With the default 0.28 and width 400, the tinted panel spans x=288 to 400.
        float panelLeft = getWidth() * (1f - rightProfilePanelRatio);
        fillPaint.setColor(withAlpha(primaryColor, 34));
        canvas.drawRect(panelLeft, 0, getWidth(), getHeight(), fillPaint);

        float lineThickness = Math.max(dpToPx(1.2f), getHeight() * 0.01f);
        strokePaint.setStrokeWidth(lineThickness);
        strokePaint.setColor(withAlpha(primaryColor, 165));
        canvas.drawLine(panelLeft, getHeight() * 0.075f, panelLeft, getHeight() * 0.925f, strokePaint);

        // Both caps are inset by at least 5dp or 1.4% of width, and their corner radius is half
        // the line thickness, so their ends are fully rounded.
        float inset = Math.max(dpToPx(5f), getWidth() * 0.014f);
        float topCapY = getHeight() * 0.05f;
        float bottomCapY = getHeight() * 0.95f;
        fillPaint.setColor(withAlpha(primaryColor, 185));
        canvas.drawRoundRect(panelLeft + inset, topCapY, getWidth() - inset, topCapY + lineThickness, lineThickness / 2f, lineThickness / 2f, fillPaint);

        fillPaint.setColor(withAlpha(accentColor, 150));
        canvas.drawRoundRect(panelLeft + inset, bottomCapY - lineThickness, getWidth() - inset, bottomCapY, lineThickness / 2f, lineThickness / 2f, fillPaint);
        canvas.restoreToCount(save);

        drawOutline(canvas, radius);
    }

    /**
     * Keeps whatever stroke width the caller left on strokePaint; the half-width inset keeps the
     * stroke inside the view's edges.
     */
    public final void drawHighlight(Canvas canvas, float radius) {
        strokePaint.setColor(isDarkColor(backgroundColor) ? Color.argb(86, 255, 255, 255) : Color.argb(48, 0, 0, 0));
        float inset = strokePaint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, strokePaint);
    }

    public final void drawOutline(Canvas canvas, float radius) {
        // Unlike drawHighlight, this sets its own thin width: at least 0.85dp or 0.6% of height.
        strokePaint.setStrokeWidth(Math.max(dpToPx(0.85f), getHeight() * 0.006f));
        strokePaint.setColor(isDarkColor(backgroundColor) ? Color.argb(72, 255, 255, 255) : Color.argb(34, 0, 0, 0));
        float inset = strokePaint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, strokePaint);
    }

    public void setSplitRatio(float splitRatio) {
        // Clamps before storing, e.g. 0.9 becomes 0.68, then requests a redraw.
        this.splitRatio = Math.max(0.32f, Math.min(0.68f, splitRatio));
        invalidate();
    }

    public void setSplitPanelRatio(float splitPanelRatio) {
        this.splitPanelRatio = Math.max(0.18f, Math.min(0.32f, splitPanelRatio));
        invalidate();
    }

    public void setRightProfilePanelRatio(float rightProfilePanelRatio) {
        this.rightProfilePanelRatio = Math.max(0.24f, Math.min(0.34f, rightProfilePanelRatio));
        invalidate();
    }

    public void setCornerProfileDividerRatio(float cornerProfileDividerRatio) {
        float clampedRatio = Math.max(0.36f, Math.min(0.6f, cornerProfileDividerRatio));
        invalidate();
    }

    public final float dpToPx(float value) {
        // Scales by display density, e.g. 6dp becomes 12px at density 2.
        return value * getResources().getDisplayMetrics().density;
    }

    // Perceived luminance below 150 counts as dark.
    public static boolean isDarkColor(int color) {
        // The default primary color, (43,145,151), scores about 115 and counts as dark; white
        // scores 255 and counts as light.
        return (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) < 150;
    }

    public static int withAlpha(int color, int alpha) {
        // Clamps alpha to 0 through 255, e.g. 300 becomes 255, and drops the color's own alpha.
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }
}
