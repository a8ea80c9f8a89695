/*
 * Displays an image clipped to a chosen shape: circle, rounded square, square, hexagon or diamond.
 * When no drawable is set, it fills the shape with a placeholder color and centers a single
 * uppercase initial in it. Each setter stores its value and calls invalidate. onDraw rebuilds
 * shapePath from the padded bounds on every pass through applyShape, so shape, size and padding
 * changes show on the next draw. The border is stroked along the same path after the clip is
 * restored, so its outer half is not clipped away. Polygon shapes come from addSmoothPolygon,
 * which rounds each vertex with a quadratic curve.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ProfileShapeImageView extends AppCompatImageView {

    /**
     * Reset and refilled on each draw instead of being allocated inside onDraw.
     */
    public final Path shapePath = new Path();
    public final RectF bounds = new RectF();
    public final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint initialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropShape profileShape = CropShape.CIRCLE;
    /**
     * Shown until setInitial receives a nonblank name.
     */
    public String initial = "U";
    public int placeholderColor = Color.rgb(43, 145, 151);
    public int initialColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    /**
     * At 0 no border is drawn, since onDraw strokes only a positive width.
     */
    public float borderWidth = 0f;

    public ProfileShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeholderPaint.setStyle(Paint.Style.FILL);
        initialPaint.setTextAlign(Paint.Align.CENTER);
        initialPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public CropShape getProfileShape() {
        return profileShape;
    }

    public void setProfileShape(CropShape shape) {
        profileShape = shape == null ? CropShape.CIRCLE : shape;
        invalidate();
    }

    public void setInitial(String name) {
        if (name == null || name.trim().isEmpty()) {
            initial = "U";
        } else {
            // Only the first character after trimming is kept and upper-cased, so "  alice"
            // becomes "A".
            initial = String.valueOf(name.trim().charAt(0)).toUpperCase();
        }
        invalidate();
    }

    public void setPlaceholderColor(int color) {
        placeholderColor = color;
        invalidate();
    }

    public void setInitialColor(int color) {
        initialColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        // Negative widths clamp to 0, which turns the border off.
        borderWidth = Math.max(0f, width);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // Insetting by half the stroke keeps the centered border stroke inside the padded area; a
        // width of 4 insets each side by 2.
        float stroke = borderWidth / 2f;
        bounds.set(
                getPaddingLeft() + stroke,
                getPaddingTop() + stroke,
                width - getPaddingRight() - stroke,
                height - getPaddingBottom() - stroke
        );
        applyShape(shapePath, profileShape, bounds);

        int saveCount = canvas.save();
        canvas.clipPath(shapePath);
        // With a drawable, the superclass draws it center-cropped inside the clip; otherwise the
        // placeholder is painted.
        if (getDrawable() != null) {
            super.onDraw(canvas);
        } else {
            placeholderPaint.setColor(placeholderColor);
            canvas.drawPath(shapePath, placeholderPaint);
            // The initial is 43% of the shorter side, so 100x80 bounds give a text size of 34.4.
            float initialSize = Math.min(bounds.width(), bounds.height()) * 0.43f;
            initialPaint.setTextSize(initialSize);
            initialPaint.setColor(initialColor);
            Paint.FontMetrics metrics = initialPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so subtracting their mean centers
            // the glyphs vertically; ascent -30 and descent 8 put the baseline 11 below centerY.
            float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(initial, bounds.centerX(), baseline, initialPaint);
        }
        canvas.restoreToCount(saveCount);

        if (borderWidth > 0f) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(shapePath, borderPaint);
        }
    }

    private static void applyShape(Path target, CropShape shape, RectF bounds) {
        target.reset();
        CropShape value = shape == null ? CropShape.CIRCLE : shape;
        switch (value) {
            case ROUNDED_SQUARE:
                // The corner radius is 20% of the shorter side, so a 100-pixel square gets
                // 20-pixel corners.
                float radius = Math.min(bounds.width(), bounds.height()) * 0.20f;
                target.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                break;
            case SQUARE:
                target.addRect(bounds, Path.Direction.CW);
                break;
            case HEXAGON:
                // Points at top and bottom center, with side vertices at 25% and 75% of the
                // height; corners round by up to 5.5% of the shorter side.
                addSmoothPolygon(target, new float[][]{
                        {bounds.centerX(), bounds.top},
                        {bounds.right, bounds.top + bounds.height() * 0.25f},
                        {bounds.right, bounds.bottom - bounds.height() * 0.25f},
                        {bounds.centerX(), bounds.bottom},
                        {bounds.left, bounds.bottom - bounds.height() * 0.25f},
                        {bounds.left, bounds.top + bounds.height() * 0.25f}
                }, Math.min(bounds.width(), bounds.height()) * 0.055f);
                break;
            case DIAMOND:
                // Vertices sit at the midpoints of the four edges; corners round by up to 6.5% of
                // the shorter side.
                addSmoothPolygon(target, new float[][]{
                        {bounds.centerX(), bounds.top},
                        {bounds.right, bounds.centerY()},
                        {bounds.centerX(), bounds.bottom},
                        {bounds.left, bounds.centerY()}
                }, Math.min(bounds.width(), bounds.height()) * 0.065f);
                break;
            case CIRCLE:
            default:
                target.addOval(bounds, Path.Direction.CW);
                break;
        }
    }

    // Traces the closed polygon, replacing each corner with a quadratic curve.
    public static void addSmoothPolygon(Path target, float[][] vertices, float cornerRadius) {
        // With fewer than three vertices the path is left reset and empty.
        if (vertices.length < 3) {
            return;
        }

        float[][] starts = new float[vertices.length][2];
        float[][] ends = new float[vertices.length][2];

        for (int index = 0; index < vertices.length; index++) {
            // Adding the length before the modulo makes the previous index of vertex 0 wrap to the
            // last vertex instead of going negative.
            float[] previous = vertices[(index - 1 + vertices.length) % vertices.length];
            float[] current = vertices[index];
            float[] next = vertices[(index + 1) % vertices.length];
            float toPreviousX = previous[0] - current[0];
            float toPreviousY = previous[1] - current[1];
            float toNextX = next[0] - current[0];
            float toNextY = next[1] - current[1];
            float previousDistance = (float) Math.hypot(toPreviousX, toPreviousY);
            float nextDistance = (float) Math.hypot(toNextX, toNextY);
            // Each corner uses at most 24% of its shorter adjacent edge, so two corners sharing an
            // edge use under half of it each and never overlap; with cornerRadius 5.5 and edges of
            // 20 and 40, the radius is min(5.5, 4.8) = 4.8.
            float radius = Math.min(cornerRadius, Math.min(previousDistance, nextDistance) * 0.24f);

            // A zero-length edge from duplicate vertices would divide by zero, so the point stays
            // on the vertex.
            if (previousDistance > 0f) {
                starts[index][0] = current[0] + (toPreviousX / previousDistance) * radius;
                starts[index][1] = current[1] + (toPreviousY / previousDistance) * radius;
            } else {
                starts[index][0] = current[0];
                starts[index][1] = current[1];
            }

            if (nextDistance > 0f) {
                ends[index][0] = current[0] + (toNextX / nextDistance) * radius;
                ends[index][1] = current[1] + (toNextY / nextDistance) * radius;
            } else {
                ends[index][0] = current[0];
                ends[index][1] = current[1];
            }
        }

        // Each pass draws a straight line to the next corner's start, then a curve with the vertex
        // as control point to that corner's end; close() joins the last end back to the first
        // start.
        target.moveTo(starts[0][0], starts[0][1]);
        for (int index = 0; index < vertices.length; index++) {
            if (index > 0) {
                target.lineTo(starts[index][0], starts[index][1]);
            }
            target.quadTo(
                    vertices[index][0],
                    vertices[index][1],
                    ends[index][0],
                    ends[index][1]
            );
        }
        target.close();
    }
}
