/*
 * Draws a schematic preview of a greeting-card preset inside a custom Android View. The preview is
 * a rounded card with a background, decorative art, a placeholder avatar shape and coloured bars
 * standing in for text lines, plus a border when the view is selected. setPreset and setSelected
 * store state and call invalidate, so the next onDraw repaints from it. onDraw handles four
 * CardLayout values in their own branches and uses a fallback for the rest; the SPLIT_CONTACT
 * branch and the fallback hand decoration to drawPresetArt. Every step shares one Paint, Path and
 * RectF, so each drawing step sets the style, colour and stroke it needs first.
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
 * A preview is only drawn once a preset has been set and the view has a non-zero size; until then
 * the view draws nothing of its own.
 */
public class GreetingSmartCardPreviewView extends View {
    /**
     * One anti-aliased Paint is reused by every drawing step, and its settings carry over from one
     * step to the next. Any code added here must set style, colour and stroke width itself rather
     * than relying on the last setting.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Scratch path that is reset before each shape is built. It holds the rounded clip outline
     * only until the next reset.
     */
    public final Path path = new Path();

    /**
     * Null until setPreset is called; onDraw returns early while it is null.
     */
    public GreetingCardSpec preset;
    /**
     * Mirrors the View's selected state so the drawing code can test it without asking the
     * superclass.
     */
    public boolean selected;

    public GreetingSmartCardPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null blanks the preview, because onDraw's guard skips all drawing.
     */
    public void setPreset(GreetingCardSpec preset) {
        this.preset = preset;
        invalidate();
    }

    /**
     * Stores the flag before invalidating so the repaint sees the new value.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        invalidate();
    }

    /**
     * Scales by the display density, for example 2.4 dp at density 2.0 gives 4.8 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Paints the layout-specific decoration over the already filled background. It dereferences
     * preset, so it relies on onDraw's null check. Both callers clip the canvas to the rounded
     * card first, so shapes that start at the view's corners are trimmed to the card. Every branch
     * finishes with the paint in FILL style, and the caller's next fill depends on that.
     */
    public final void drawPresetArt(Canvas canvas, ThemeStyle settings) {
        CardLayout style = preset.style;
        // Fill is the starting style; branches that stroke switch to STROKE and back.
        paint.setStyle(Paint.Style.FILL);
        // The decoration is chosen by the layout's position in its enum.
        switch (style.ordinal()) {
            // Draws a solid curved band down the left edge, a lighter inner band, a white curved
            // stroke and a thin highlight bar across the middle.
            case 5:
                paint.setColor(settings.highlightColor);
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(getWidth() * 0.25f, 0);
                // The two cubic segments bend the band's right edge from 25% of the width at the
                // top to 2% at the bottom.
                path.cubicTo(getWidth() * 0.31f, getHeight() * 0.18f,
                        getWidth() * 0.3f, getHeight() * 0.42f,
                        getWidth() * 0.2f, getHeight() * 0.58f);
                path.cubicTo(getWidth() * 0.15f, getHeight() * 0.74f,
                        getWidth() * 0.09f, getHeight() * 0.88f,
                        getWidth() * 0.02f, getHeight());
                path.lineTo(0, getHeight());
                path.close();
                canvas.drawPath(path, paint);

                // Blend the highlight towards white
                int highlight = settings.highlightColor;
                // The ratio is 0.62, so each channel keeps 38% of itself and gains 158.1. For
                // example, red 100 becomes round(38 + 158.1) = 196, and 255 stays 255, so results
                // never leave 0 to 255.
                float ratio = Math.max(0f, Math.min(1f, 0.62f));
                float keep = 1f - ratio;
                float lift = ratio * 255f;
                paint.setColor(Color.rgb(
                        Math.round(Color.red(highlight) * keep + lift),
                        Math.round(Color.green(highlight) * keep + lift),
                        Math.round(Color.blue(highlight) * keep + lift)));
                // The inner band reaches only 16% of the width at the top, so it sits inside the
                // darker band drawn before it.
                path.reset();
                path.moveTo(getWidth() * 0.16f, 0);
                path.cubicTo(getWidth() * 0.23f, getHeight() * 0.22f,
                        getWidth() * 0.22f, getHeight() * 0.52f,
                        getWidth() * 0.14f, getHeight() * 0.74f);
                path.cubicTo(getWidth() * 0.11f, getHeight() * 0.84f,
                        getWidth() * 0.08f, getHeight() * 0.92f,
                        getWidth() * 0.05f, getHeight());
                path.lineTo(0, getHeight());
                path.lineTo(0, 0);
                path.close();
                canvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The stroke scales with the card height but never drops below 2.4 dp. With height
                // 200 px at density 2, it is max(4.8, 4.4) = 4.8 px.
                paint.setStrokeWidth(Math.max(dpToPx(2.4f), getHeight() * 0.022f));
                paint.setColor(Color.argb(228, 255, 255, 255));
                path.reset();
                path.moveTo(getWidth() * 0.18f, 0);
                path.cubicTo(getWidth() * 0.29f, getHeight() * 0.24f,
                        getWidth() * 0.22f, getHeight() * 0.62f,
                        getWidth() * 0.03f, getHeight() * 0.98f);
                canvas.drawPath(path, paint);
                // Restores fill and the default butt cap so the bar below and the caller's later
                // fills are not stroked.
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setColor(settings.highlightColor);
                // The bar spans 31% to 91% of the width, which is the same horizontal range as the
                // text bars drawn later by onDraw.
                canvas.drawRoundRect(getWidth() * 0.31f, getHeight() * 0.39f,
                        getWidth() * 0.91f, getHeight() * 0.43f, dpToPx(1.2f), dpToPx(1.2f), paint);
                break;

            // Draws a faint highlight-tinted strip over the left 24% of the width, a vertical
            // divider on its edge and a horizontal rule across the text area.
            case 3:
                paint.setColor(Color.argb(44,
                        Color.red(settings.highlightColor),
                        Color.green(settings.highlightColor),
                        Color.blue(settings.highlightColor)));
                // An alpha of 44 out of 255 keeps the strip translucent over the background.
                canvas.drawRect(0, 0, getWidth() * 0.24f, getHeight(), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dpToPx(1.5f));
                paint.setColor(settings.highlightColor);
                canvas.drawLine(getWidth() * 0.24f, getHeight() * 0.12f,
                        getWidth() * 0.24f, getHeight() * 0.88f, paint);
                canvas.drawLine(getWidth() * 0.29f, getHeight() * 0.55f,
                        getWidth() * 0.94f, getHeight() * 0.55f, paint);
                paint.setStyle(Paint.Style.FILL);
                break;

            // Draws two opaque slanted bands: a wide one on the left edge and a narrow one near
            // the right edge.
            case 2:
                paint.setColor(settings.highlightColor);
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(getWidth() * 0.215f, 0);
                path.lineTo(getWidth() * 0.27f, getHeight());
                path.lineTo(0, getHeight());
                path.close();
                canvas.drawPath(path, paint);
                paint.setColor(settings.highlightColor);
                path.reset();
                // This quadrilateral is only 2% of the width across, and it leans right by 4.5%
                // from top to bottom.
                path.moveTo(getWidth() * 0.82f, 0);
                path.lineTo(getWidth() * 0.84f, 0);
                path.lineTo(getWidth() * 0.885f, getHeight());
                path.lineTo(getWidth() * 0.865f, getHeight());
                path.close();
                canvas.drawPath(path, paint);
                break;

            // Draws a translucent left strip with a bulging right edge and a thin opaque bar along
            // the bottom.
            case 1:
                float stripWidth = getWidth() * 0.235f;
                path.reset();
                path.moveTo(0, 0);
                // The strip's straight edges end at 78% of stripWidth, while the control point at
                // 108% makes the edge bulge outward at mid-height.
                float stripEdge = stripWidth * 0.78f;
                path.lineTo(stripEdge, 0);
                path.quadTo(stripWidth * 1.08f, getHeight() * 0.5f, stripEdge, getHeight());
                path.lineTo(0, getHeight());
                path.close();
                paint.setColor(Color.argb(36,
                        Color.red(settings.highlightColor),
                        Color.green(settings.highlightColor),
                        Color.blue(settings.highlightColor)));
                canvas.drawPath(path, paint);
                paint.setColor(settings.highlightColor);
                // The bottom bar starts where the strip's width ends and covers the lowest 6% of
                // the height.
                canvas.drawRect(stripWidth, getHeight() * 0.94f, getWidth() * 0.96f, getHeight(), paint);
                break;

            // Any other layout ordinal gets only a bar across the bottom 5% of the card.
            default:
                paint.setColor(settings.highlightColor);
                canvas.drawRect(0, getHeight() * 0.95f, getWidth(), getHeight(), paint);
                break;
        }
    }

    /**
     * Does nothing unless selected. Its stroke leaves the paint in STROKE style, so it must come
     * after all fills.
     */
    public final void drawSelectionBorder(Canvas canvas) {
        if (!selected) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3f));
        paint.setColor(Color.rgb(43, 145, 151));
        // The 3 dp stroke is centred on a rectangle inset by 1.5 dp, so its outer edge lands
        // exactly on the view's bounds.
        canvas.drawRoundRect(dpToPx(1.5f), dpToPx(1.5f), getWidth() - dpToPx(1.5f), getHeight() - dpToPx(1.5f), dpToPx(10f), dpToPx(10f), paint);
    }

    /**
     * Each branch builds the card in the same order. It fills the background inside a clip to the
     * rounded card, draws the art, restores the clip and then draws the selection border last so
     * nothing covers it.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size checks stop the inset bounds from turning inverted when the view has not been
        // laid out yet.
        if (preset == null || getWidth() <= 0 || getHeight() <= 0) return;
        // The copy returned here is the settings object handed to drawPresetArt, and every colour
        // below is read from it.
        ThemeStyle settings = preset.settings.copy();

        // Like the branches below, this one clips its background and art to the rounded card.
        if (preset.style == CardLayout.SPLIT_CONTACT) {
            // The background keeps the RGB of backgroundColor but takes its alpha from
            // settings.alpha.
            int background = Color.argb(
                    settings.alpha,
                    Color.red(settings.backgroundColor),
                    Color.green(settings.backgroundColor),
                    Color.blue(settings.backgroundColor));
            // The card is inset 2 dp on every side, which leaves room inside the view for the
            // selection border.
            bounds.set(dpToPx(2f), dpToPx(2f), getWidth() - dpToPx(2f), getHeight() - dpToPx(2f));
            // The corner radius is capped by settings.textSize read as dp. At height 120 px,
            // textSize 16 and density 2, it is min(38.4, 32) = 32 px.
            float radius = Math.min(getHeight() * 0.32f, dpToPx(settings.textSize));
            path.reset();
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            // The save count returned here is what restoreToCount uses to undo exactly this clip.
            int saveCount = canvas.save();
            canvas.clipPath(path);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            drawPresetArt(canvas, settings);
            // Restoring here means the avatar and text bars below are drawn without the rounded
            // clip.
            canvas.restoreToCount(saveCount);

            // A square that is 60% of the height, centred vertically, with corners at 20% of its
            // side.
            float avatarSize = getHeight() * 0.60f;
            float avatarLeft = getWidth() * 0.055f;
            float avatarTop = (getHeight() - avatarSize) / 2f;
            paint.setColor(settings.shadowColor);
            float avatarRadius = avatarSize * 0.20f;
            canvas.drawRoundRect(avatarLeft, avatarTop, avatarLeft + avatarSize, avatarTop + avatarSize, avatarRadius, avatarRadius, paint);

            // The three bars have widths that step down, standing in for a title and two smaller
            // lines. Each drawLine uses the stroke width and cap set just before it.
            float textLeft = getWidth() * 0.31f;
            float textRight = getWidth() * 0.91f;
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(dpToPx(4f));
            paint.setColor(settings.textColor);
            canvas.drawLine(textLeft, getHeight() * 0.30f, textRight, getHeight() * 0.30f, paint);
            paint.setStrokeWidth(dpToPx(3f));
            paint.setColor(settings.borderColor);
            // Both right ends are scaled from the view's left edge. With a width of 400 px,
            // textRight is 364 and this bar ends at 327.6.
            canvas.drawLine(textLeft, getHeight() * 0.44f, textRight * 0.90f, getHeight() * 0.44f, paint);
            paint.setColor(settings.accentColor);
            canvas.drawLine(textLeft, getHeight() * 0.74f, textRight * 0.83f, getHeight() * 0.74f, paint);
            drawSelectionBorder(canvas);
            return;
        }

        // This layout draws its own art instead of calling drawPresetArt: a translucent disc, a
        // ring and a solid avatar circle near the left.
        if (preset.style == CardLayout.CENTERED_PROFILE) {
            int background = Color.argb(
                    settings.alpha,
                    Color.red(settings.backgroundColor),
                    Color.green(settings.backgroundColor),
                    Color.blue(settings.backgroundColor));
            bounds.set(dpToPx(2f), dpToPx(2f), getWidth() - dpToPx(2f), getHeight() - dpToPx(2f));
            // Same dp-capped radius as above, but the height factor is 0.38.
            float cornerRadius = Math.min(getHeight() * 0.38f, dpToPx(settings.textSize));
            path.reset();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(path);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            // A plain rectangle is enough here because the clip already rounds the corners.
            canvas.drawRect(bounds, paint);

            // The hero disc's radius is 42% of the height, and with its centre at 14.5% of the
            // width, part of it lies outside the card and is trimmed by the clip.
            float heroX = getWidth() * 0.145f;
            float heroY = getHeight() * 0.50f;
            float heroRadius = getHeight() * 0.42f;
            paint.setColor(Color.argb(42,
                    Color.red(settings.highlightColor),
                    Color.green(settings.highlightColor),
                    Color.blue(settings.highlightColor)));
            canvas.drawCircle(heroX, heroY, heroRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(1.5f));
            paint.setColor(settings.highlightColor);
            canvas.drawCircle(heroX, heroY, heroRadius * 0.80f, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.shadowColor);
            canvas.drawCircle(heroX, heroY, heroRadius * 0.62f, paint);

            // The stripes start just beyond the ring. At 400 by 100 px that is 58 + 32.76 = 90.76
            // px.
            float stripeLeft = heroX + heroRadius * 0.78f;
            float stripeRight = getWidth() * 0.95f;
            paint.setColor(settings.highlightColor);
            canvas.drawRoundRect(stripeLeft, getHeight() * 0.055f, stripeRight, getHeight() * 0.095f, dpToPx(2f), dpToPx(2f), paint);
            paint.setColor(settings.borderColor);
            canvas.drawRoundRect(stripeLeft, getHeight() * 0.905f, stripeRight, getHeight() * 0.945f, dpToPx(2f), dpToPx(2f), paint);
            paint.setColor(settings.accentColor);
            canvas.drawCircle(getWidth() * 0.94f, heroY, dpToPx(2.8f), paint);
            // The clip is dropped before the text bars, which fall inside the card anyway.
            canvas.restoreToCount(saveCount);

            float textLeft = getWidth() * 0.36f;
            float textRight = getWidth() * 0.91f;
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(dpToPx(4f));
            paint.setColor(settings.textColor);
            canvas.drawLine(textLeft, getHeight() * 0.36f, textRight, getHeight() * 0.36f, paint);
            paint.setStrokeWidth(dpToPx(3f));
            paint.setColor(settings.borderColor);
            canvas.drawLine(textLeft, getHeight() * 0.55f, textRight - getWidth() * 0.04f, getHeight() * 0.55f, paint);
            paint.setColor(settings.accentColor);
            canvas.drawLine(textLeft, getHeight() * 0.73f, textRight - getWidth() * 0.08f, getHeight() * 0.73f, paint);
            drawSelectionBorder(canvas);
            return;
        }

        // Draws an arrow-tipped ribbon near the top left with text bars on it, a shadow-coloured
        // circle on the right and a thin border-coloured bar near the bottom. Everything stays
        // clipped until the end.
        if (preset.style == CardLayout.CORNER_PROFILE) {
            int background = Color.argb(
                    settings.alpha,
                    Color.red(settings.backgroundColor),
                    Color.green(settings.backgroundColor),
                    Color.blue(settings.backgroundColor));
            bounds.set(dpToPx(2f), dpToPx(2f), getWidth() - dpToPx(2f), getHeight() - dpToPx(2f));
            float cornerRadius = Math.min(getHeight() * 0.34f, dpToPx(settings.textSize));
            path.reset();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(path);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            canvas.drawRect(bounds, paint);

            // The circle is centred at 86% of the width, and its radius is 28% of the height.
            float circleX = getWidth() * 0.86f;
            float circleY = getHeight() * 0.50f;
            float circleRadius = getHeight() * 0.28f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.shadowColor);
            canvas.drawCircle(circleX, circleY, circleRadius, paint);

            // The ribbon's left corners are rounded with quadratic curves of radius 5 dp, and its
            // right end is a point that sticks out 4.5% of the width at mid-height.
            float ribbonLeft = getWidth() * 0.055f;
            float ribbonTop = getHeight() * 0.14f;
            float ribbonRight = getWidth() * 0.70f;
            float ribbonBottom = getHeight() * 0.48f;
            float ribbonPoint = getWidth() * 0.045f;
            float ribbonRadius = dpToPx(5f);
            path.reset();
            path.moveTo(ribbonLeft + ribbonRadius, ribbonTop);
            path.lineTo(ribbonRight - ribbonPoint, ribbonTop);
            path.lineTo(ribbonRight, (ribbonTop + ribbonBottom) / 2f);
            path.lineTo(ribbonRight - ribbonPoint, ribbonBottom);
            path.lineTo(ribbonLeft + ribbonRadius, ribbonBottom);
            path.quadTo(ribbonLeft, ribbonBottom, ribbonLeft, ribbonBottom - ribbonRadius);
            path.lineTo(ribbonLeft, ribbonTop + ribbonRadius);
            path.quadTo(ribbonLeft, ribbonTop, ribbonLeft + ribbonRadius, ribbonTop);
            path.close();
            paint.setColor(settings.highlightColor);
            canvas.drawPath(path, paint);

            // Chooses the text colour on the ribbon from the highlight's luma, using the Rec. 601
            // weights. For example, red 200, green 50, blue 50 gives 59.8 + 29.35 + 5.7 = 94.85,
            // which is below 150, so the bars are white.
            int textOnRibbon = Color.red(settings.highlightColor) * 0.299d
                    + Color.green(settings.highlightColor) * 0.587d
                    + Color.blue(settings.highlightColor) * 0.114d < 150d
                    ? Color.WHITE : Color.rgb(18, 44, 56);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(dpToPx(3.5f));
            paint.setColor(textOnRibbon);
            canvas.drawLine(getWidth() * 0.18f, getHeight() * 0.27f, getWidth() * 0.62f, getHeight() * 0.27f, paint);
            paint.setStrokeWidth(dpToPx(2.5f));
            // The second bar reuses the ribbon text colour at an alpha of 210 so it reads as
            // secondary.
            paint.setColor(Color.argb(210,
                    Color.red(textOnRibbon),
                    Color.green(textOnRibbon),
                    Color.blue(textOnRibbon)));
            canvas.drawLine(getWidth() * 0.28f, getHeight() * 0.39f, getWidth() * 0.62f, getHeight() * 0.39f, paint);
            paint.setColor(settings.accentColor);
            canvas.drawLine(getWidth() * 0.29f, getHeight() * 0.66f, getWidth() * 0.68f, getHeight() * 0.66f, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.borderColor);
            canvas.drawRoundRect(getWidth() * 0.08f, getHeight() * 0.89f, getWidth() * 0.69f, getHeight() * 0.92f, dpToPx(1.5f), dpToPx(1.5f), paint);
            // The clip stays active through the text bars in this branch, so all of them are
            // trimmed to the card.
            canvas.restoreToCount(saveCount);
            drawSelectionBorder(canvas);
            return;
        }

        // Reserves the right 28% of the card for a tinted panel with a square avatar, and places
        // the text bars to the left of it.
        if (preset.style == CardLayout.RIGHT_PROFILE_PANEL) {
            int background = Color.argb(settings.alpha,
                    Color.red(settings.backgroundColor),
                    Color.green(settings.backgroundColor),
                    Color.blue(settings.backgroundColor));
            bounds.set(dpToPx(2f), dpToPx(2f), getWidth() - dpToPx(2f), getHeight() - dpToPx(2f));
            float cornerRadius = Math.min(getHeight() * 0.34f, dpToPx(settings.textSize));
            path.reset();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(path);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            canvas.drawRect(bounds, paint);

            // The panel is filled at an alpha of 34 and edged by a divider line at an alpha of
            // 165.
            float panelLeft = getWidth() * 0.72f;
            paint.setColor(Color.argb(34,
                    Color.red(settings.highlightColor),
                    Color.green(settings.highlightColor),
                    Color.blue(settings.highlightColor)));
            canvas.drawRect(panelLeft, 0, getWidth(), getHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(1.2f));
            paint.setColor(Color.argb(165,
                    Color.red(settings.highlightColor),
                    Color.green(settings.highlightColor),
                    Color.blue(settings.highlightColor)));
            canvas.drawLine(panelLeft, getHeight() * 0.075f, panelLeft, getHeight() * 0.925f, paint);

            // The thin top and bottom bands stay within the panel, inset by 1.8% of the width from
            // its left edge and from the view's right edge.
            float edgeInset = getWidth() * 0.018f;
            float topBandTop = getHeight() * 0.05f;
            float bottomBandTop = getHeight() * 0.95f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.highlightColor);
            canvas.drawRoundRect(panelLeft + edgeInset, topBandTop, getWidth() - edgeInset, topBandTop + dpToPx(1.2f), dpToPx(1.2f) / 2f, dpToPx(1.2f) / 2f, paint);
            paint.setColor(settings.borderColor);
            canvas.drawRoundRect(panelLeft + edgeInset, bottomBandTop - dpToPx(1.2f), getWidth() - edgeInset, bottomBandTop, dpToPx(1.2f) / 2f, dpToPx(1.2f) / 2f, paint);

            // This is the centre of the panel. At a width of 400 px, it is (288 + 400) / 2 = 344.
            float profileCenterX = (panelLeft + getWidth()) / 2f;
            // The avatar fits whichever limit is tighter. At 400 by 100 px, min(66, 112 × 0.82 =
            // 91.84) = 66, so the height sets its size.
            float profileSize = Math.min(getHeight() * 0.66f, (getWidth() - panelLeft) * 0.82f);
            float profileLeft = profileCenterX - profileSize / 2f;
            float profileTop = (getHeight() - profileSize) / 2f;
            paint.setColor(settings.shadowColor);
            canvas.drawRoundRect(profileLeft, profileTop, profileLeft + profileSize, profileTop + profileSize, profileSize * 0.20f, profileSize * 0.20f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(0.8f));
            paint.setColor(settings.outlineColor);
            canvas.drawRoundRect(profileLeft, profileTop, profileLeft + profileSize, profileTop + profileSize, profileSize * 0.20f, profileSize * 0.20f, paint);
            paint.setStyle(Paint.Style.FILL);

            // The text bars stop at 61.5% of the width, which keeps them clear of the panel
            // divider at 72%.
            float textLeft = getWidth() * 0.055f;
            float textRight = getWidth() * 0.615f;
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(dpToPx(4f));
            paint.setColor(settings.textColor);
            canvas.drawLine(textLeft, getHeight() * 0.31f, textRight, getHeight() * 0.31f, paint);
            paint.setStrokeWidth(dpToPx(3f));
            paint.setColor(settings.borderColor);
            canvas.drawLine(textLeft, getHeight() * 0.48f, textRight - getWidth() * 0.07f, getHeight() * 0.48f, paint);
            paint.setColor(settings.accentColor);
            // The dot and the line that starts 7 dp to its right form a bullet, drawn in the
            // accent colour.
            canvas.drawCircle(textLeft, getHeight() * 0.70f, dpToPx(2.8f), paint);
            canvas.drawLine(textLeft + dpToPx(7f), getHeight() * 0.70f, textRight - getWidth() * 0.04f, getHeight() * 0.70f, paint);
            canvas.restoreToCount(saveCount);
            drawSelectionBorder(canvas);
            return;
        }

        // The fallback draws every other layout: background, drawPresetArt, a circular avatar and
        // three text bars.
        int background = Color.argb(
                settings.alpha,
                Color.red(settings.backgroundColor),
                Color.green(settings.backgroundColor),
                Color.blue(settings.backgroundColor));
        bounds.set(dpToPx(2f), dpToPx(2f), getWidth() - dpToPx(2f), getHeight() - dpToPx(2f));
        // Same dp-capped radius, but the height factor is 0.42, so short cards round the most
        // here.
        float radius = Math.min(getHeight() * 0.42f, dpToPx(settings.textSize));

        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(path);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(background);
        // Fill style is already set, and drawPresetArt relies on receiving the paint in that
        // state.
        canvas.drawRect(bounds, paint);
        drawPresetArt(canvas, settings);
        canvas.restoreToCount(saveCount);

        // The circular avatar has a diameter of 54% of the height and is centred vertically.
        float iconSize = getHeight() * 0.54f;
        float iconLeft = getWidth() * 0.07f;
        float iconTop = (getHeight() - iconSize) / 2f;
        paint.setColor(settings.shadowColor);
        canvas.drawCircle(iconLeft + iconSize / 2f, iconTop + iconSize / 2f, iconSize / 2f, paint);

        // The text starts 6% of the width past the icon. At 400 by 100 px, that is 28 + 54 + 24 =
        // 106 px.
        float textLeft = iconLeft + iconSize + getWidth() * 0.06f;
        float textRight = getWidth() * 0.91f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dpToPx(4f));
        paint.setColor(settings.textColor);
        canvas.drawLine(textLeft, getHeight() * 0.38f, textRight, getHeight() * 0.38f, paint);
        paint.setStrokeWidth(dpToPx(3f));
        paint.setColor(settings.borderColor);
        // As in the SPLIT_CONTACT branch, the shorter bars end at fractions of textRight measured
        // from the view's left edge.
        canvas.drawLine(textLeft, getHeight() * 0.57f, textRight * 0.90f, getHeight() * 0.57f, paint);
        paint.setColor(settings.accentColor);
        canvas.drawLine(textLeft, getHeight() * 0.74f, textRight * 0.83f, getHeight() * 0.74f, paint);

        // This block draws the same border as drawSelectionBorder, with the same inset, width and
        // colour.
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(3f));
            paint.setColor(Color.rgb(43, 145, 151));
            canvas.drawRoundRect(dpToPx(1.5f), dpToPx(1.5f), getWidth() - dpToPx(1.5f), getHeight() - dpToPx(1.5f), dpToPx(10f), dpToPx(10f), paint);
        }
    }
}
