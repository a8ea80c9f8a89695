/*
 * Lets the user place a floating logo inside a container by dragging it, and keeps the rotated
 * logo inside the container's bounds. While dragging, the logo snaps to the edges and the centre,
 * and guide lines show a centre snap. The LogoSettings in state is the model: the centre is kept
 * as fractions of the container size, together with rotation, scale, opacity and visibility flags.
 * layoutLogo pushes state onto the holder view, while the touch handler and readLogoState copy the
 * view's position back into state through storeCenter. After a gesture the listener receives a
 * copy of state. Methods that need the container's size return early until it has been laid out.
 */
package articulate.mitra.message.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import articulate.mitra.message.R;

public final class LogoEditor {

    public final FrameLayout container;
    public final FrameLayout holder;
    public final ImageView logoImage;
    public final View verticalGuide;
    public final View horizontalGuide;

    /**
     * centerX and centerY are fractions of the container size in [0, 1], so the same state can be
     * laid out in any container size.
     */
    public LogoSettings state = new LogoSettings();
    /**
     * Receives a copy of state after each gesture. While it is null, ACTION_DOWN returns false and
     * the event goes on to the holder's default touch handling.
     */
    public PendingSlotCallback listener;
    public boolean selected;

    /**
     * Captured when a further pointer goes down. The pivot is the holder's centre as a fraction of
     * the container size.
     */
    public float startScale;
    public float startRotation;
    public float pivotX;
    public float pivotY;
    /**
     * NaN means no multi-pointer gesture is in progress. Both values are set on
     * ACTION_POINTER_DOWN and reset on ACTION_POINTER_UP.
     */
    public float lastAngle = Float.NaN;
    public float lastSpan = Float.NaN;

    public boolean dragging;
    public boolean rotating;

    public LogoEditor(FrameLayout container, FrameLayout holder, ImageView image) {

        this.container = container;
        this.holder = holder;
        this.logoImage = image;
        // Either guide may be absent from the layout, so every use of them checks for null.
        verticalGuide = container.findViewById(R.id.logoSnapGuideVertical);
        horizontalGuide = container.findViewById(R.id.logoSnapGuideHorizontal);

        container.setClipChildren(true);
        container.setClipToPadding(true);

        // The container does not take clicks or focus, so only the holder reacts to touches.
        container.setClickable(false);
        container.setFocusable(false);

        // bringForward runs before the toggle, so a tap raises the logo whether it is being
        // selected or deselected.
        holder.setOnClickListener(v -> {

            bringForward();

            selected = !selected;

            if (selected) select();
            else deselect();
        });
        holder.setOnTouchListener((v, event) -> {

            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:

                    dragging = true;
                    startScale = v.getScaleX();

                    return listener != null;

                case MotionEvent.ACTION_MOVE:

                    if (!dragging) {
                        return false;
                    }

                    // layoutLogo always gives the holder equal width and height, so the width
                    // serves as the size on both axes.
                    int size = v.getWidth();

                    // The candidate center is the touch position in container coordinates,
                    // through the holder's scale and rotation. It is then clamped and snapped.
                    float[] touch = {event.getX(), event.getY()};
                    v.getMatrix().mapPoints(touch);
                    PositionResult result = clampPosition(
                            v.getLeft() + touch[0],
                            v.getTop() + touch[1],
                            v.getRotation(),
                            size,
                            true
                    );

                    // The result is a centre point. Subtracting half the size turns it into the
                    // top-left position that setX and setY expect.
                    v.setX(result.x - size / 2f);
                    v.setY(result.y - size / 2f);

                    // snapAxis reports snapped only for the centre, so a guide shows while its
                    // axis sits on the container's centre and hides when the axis snaps to an
                    // edge.
                    if (
                            result.snappedX
                                    && null != verticalGuide
                    ) {
                        verticalGuide.setVisibility(View.VISIBLE);
                    } else if (null != verticalGuide) verticalGuide.setVisibility(View.GONE);

                    if (
                            result.snappedY
                                    && null != horizontalGuide
                    ) {
                        horizontalGuide.setVisibility(View.VISIBLE);
                    } else if (null != horizontalGuide) horizontalGuide.setVisibility(View.GONE);

                    return true;

                case MotionEvent.ACTION_POINTER_DOWN:

                    // rotating becomes true only when exactly two pointers are down.
                    rotating = event.getPointerCount() == 2;

                    startScale = v.getScaleX();
                    startRotation = v.getRotation();

                    lastAngle = angleOf(event);
                    lastSpan = spanOf(event);

                    pivotX = (v.getWidth() / 2f + v.getX())
                            / (float) container.getWidth();

                    pivotY = (v.getHeight() / 2f + v.getY())
                            / (float) container.getHeight();

                    return true;

                case MotionEvent.ACTION_POINTER_UP:

                    rotating = false;

                    lastAngle = Float.NaN;
                    lastSpan = Float.NaN;

                    // When a finger lifts, the centre is saved and a copy of state is sent, so the
                    // model stays in step even if the drag goes on.
                    storeCenter(
                            v.getX() + v.getWidth() / 2f,
                            v.getY() + v.getHeight() / 2f
                    );

                    if (listener != null) {
                        listener.onLogoStateChanged(state.copy());
                    }

                    return true;

                case MotionEvent.ACTION_UP:

                    // When the gesture ends, dragging stops, the guides are hidden and the final
                    // centre goes into state. The listener then gets a copy, so later edits to
                    // state do not change what it received.
                    dragging = false;

                    hideGuides();

                    if (
                            null != horizontalGuide
                                    || null != verticalGuide
                    ) hideGuides();

                    storeCenter(
                            v.getX() + v.getWidth() / 2f,
                            v.getY() + v.getHeight() / 2f
                    );

                    if (listener != null) {
                        listener.onLogoStateChanged(state.copy());
                    }

                    return false;
            }

            return false;
        });

        // The logo starts deselected with no guides visible.
        deselect();
        hideGuides();
    }

    public void select() {
        selected = true;
        holder.setSelected(true);
        holder.setBackgroundResource(R.drawable.greeting_editor_logo_selection_border);
        bringForward();
    }

    public void deselect() {
        selected = false;
        holder.setSelected(false);
        holder.setBackgroundResource(R.drawable.greeting_editor_logo_holder_transparent);
        // This Z value matches the unselected value in bringForward, so deselecting lowers the
        // holder from 10dp to 8dp.
        holder.setTranslationZ(dp(8));

        hideGuides();
    }

    /**
     * Does nothing until the container has a size. If the logo is hidden, not floating or has no
     * drawable, the holder is hidden and deselected.
     */
    public void layoutLogo() {
        int width = container.getWidth();
        int height = container.getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        boolean visible = state.visible
                && state.floating
                && logoImage.getDrawable() != null;

        holder.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            deselect();
            hideGuides();
            return;
        }

        bringForward();

        // The side is min(40% clamp, …): target = max(40dp, min(max(40dp, 45% of width), width ×
        // scale)). With width 1000 and density 2 (so 40dp = 80), scale 0.3 gives min(450, 300) =
        // 300, and scale 0.6 gives min(450, 600) = 450.
        int maxSize = Math.round(width * state.scale);
        int defaultSize = Math.round(width * 0.45f);

        int target =
                Math.max(
                        dp(40),
                        Math.min(
                                Math.max(dp(40), defaultSize),
                                maxSize
                        )
                );

        holder.setLayoutParams(
                new FrameLayout.LayoutParams(target, target)
        );

        // Rotation is normalised into [0, 360): −30 becomes −30 % 360 = −30, then 330, and 370
        // becomes 10.
        state.rotation %= 360f;
        if (state.rotation < 0f) state.rotation += 360f;

        // Snapping is off for layout from the model, so only a live drag jumps to the edges or the
        // centre.
        PositionResult result = clampPosition(
                width * state.centerX,
                height * state.centerY,
                state.rotation,
                target,
                false
        );

        holder.setX(result.x - target / 2f);
        holder.setY(result.y - target / 2f);
        holder.setRotation(state.rotation);
        holder.setAlpha(state.opacity);

        // The clamped centre is written back, so state always holds an in-bounds position.
        storeCenter(result.x, result.y);
    }

    /**
     * half is half the side of the rotated square's bounding box, (|cos| + |sin|) × size / 2. For
     * size 200 at 45° this is about 141.4, so in a container 1000 wide x may range from 141.4 to
     * 858.6.
     */
    public PositionResult clampPosition(
            float x,
            float y,
            float rotation,
            int size,
            boolean snap
    ) {

        int width = container.getWidth();
        int height = container.getHeight();

        double radians = (float) Math.toRadians(rotation);

        float half = (
                Math.abs((float) Math.cos(radians)) +
                        Math.abs((float) Math.sin(radians))
                ) * size / 2f;

        float minX = half;
        float maxX = width - half;
        float minY = half;
        float maxY = height - half;

        // If the container is narrower or shorter than the bounding box, that axis is pinned to
        // the container's centre.
        if (minX > maxX) {
            float center = width / 2f;
            minX = maxX = center;
        }

        if (minY > maxY) {
            float center = height / 2f;
            minY = maxY = center;
        }

        x = Math.max(minX, Math.min(maxX, x));
        y = Math.max(minY, Math.min(maxY, y));

        boolean centerX = false;
        boolean centerY = false;

        if (snap) {
            // Snapping uses a 12dp threshold around the clamped minimum, centre and maximum.
            int threshold = dp(12);

            SnapResult snapX = snapAxis(
                    x,
                    minX,
                    width / 2f,
                    maxX,
                    threshold
            );

            SnapResult snapY = snapAxis(
                    y,
                    minY,
                    height / 2f,
                    maxY,
                    threshold
            );

            x = snapX.snappedValue;
            centerX = snapX.snapped;

            y = snapY.snappedValue;
            centerY = snapY.snapped;
        }

        return new PositionResult(
                x,
                y,
                centerX,
                centerY
        );
    }

    /**
     * Returns the nearest of min, center and max if it lies within threshold, and the value
     * unchanged otherwise. The centre wins ties. Example: value 505, min 100, centre 500, max 900,
     * threshold 24 gives distances 405, 5 and 395, so the result is (500, true). A value of 110
     * gives (100, false).
     */
    public static SnapResult snapAxis(
            float value,
            float min,
            float center,
            float max,
            float threshold
    ) {

        float distanceMin = Math.abs(value - min);
        float distanceCenter = Math.abs(value - center);
        float distanceMax = Math.abs(value - max);

        float best = Math.min(
                distanceMin,
                Math.min(distanceCenter, distanceMax)
        );

        if (best <= threshold) {

            if (distanceCenter == best) {
                return new SnapResult(center, true);
            }

            return new SnapResult(
                    distanceMin == best ? min : max,
                    false
            );
        }

        return new SnapResult(value, false);
    }

    /**
     * Turns a pixel centre into fractions clamped to [0, 1], for example x 250 in width 1000
     * becomes 0.25. Does nothing before layout.
     */
    public void storeCenter(float x, float y) {

        int width = container.getWidth();
        int height = container.getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        state.centerX = Math.max(
                0f,
                Math.min(1f, x / width)
        );

        state.centerY = Math.max(
                0f,
                Math.min(1f, y / height)
        );
    }

    /**
     * Copies the holder's current centre and rotation into state. It needs both the container and
     * the holder to be laid out, and it normalises rotation the same way layoutLogo does.
     */
    public void readLogoState() {

        int width = container.getWidth();
        int height = container.getHeight();

        if (
                width <= 0
                        || height <= 0
                        || holder.getWidth() <= 0
        ) {
            return;
        }

        storeCenter(

                holder.getX() + holder.getWidth() / 2f,

                holder.getY() + holder.getHeight() / 2f
        );

        float rotation = holder.getRotation() % 360f;

        if (rotation < 0f) rotation += 360f;

        state.rotation = rotation;
    }

    /**
     * Raises the container and the holder in their parents' child order and in elevation. A
     * selected holder gets a translationZ of 10dp instead of 8dp.
     */
    public void bringForward() {

        container.bringToFront();
        holder.bringToFront();

        container.setElevation(dp(24));
        container.setTranslationZ(dp(4));

        holder.setElevation(dp(28));
        holder.setTranslationZ(dp(selected ? 10 : 8));

        container.invalidate();
        holder.invalidate();
    }

    public void hideGuides() {

        if (null != verticalGuide) {
            verticalGuide.setVisibility(View.GONE);
        }

        if (null != horizontalGuide) {
            horizontalGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels, rounded. With density 2.75, 12dp becomes 33 pixels.
     */
    public int dp(int value) {

        float density = container.getResources()
                .getDisplayMetrics()
                .density;

        return Math.round(value * density);
    }

    /**
     * Gives the angle in degrees of the vector from pointer 1 to pointer 0, from atan2, in (−180,
     * 180]. Returns 0 when fewer than two pointers are down.
     */
    public static float angleOf(MotionEvent event) {

        if (event.getPointerCount() < 2) {
            return 0f;
        }

        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);

        return (float) Math.toDegrees(
                Math.atan2(deltaY, deltaX)
        );
    }

    /**
     * Gives the straight-line distance between the first two pointers, or 0 when only one pointer
     * is down.
     */
    public static float spanOf(MotionEvent event) {

        if (event.getPointerCount() < 2) {
            return 0f;
        }

        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(
                deltaX * deltaX + deltaY * deltaY
        );
    }

    /** Puts the logo back to the default centre of the canvas. */
    public void resetPosition() {
        // Only the centre is reset. Rotation, scale and opacity keep their values, and layoutLogo
        // then clamps the default centre for the current size.
        LogoSettings defaults = new LogoSettings();
        state.centerX = defaults.centerX;
        state.centerY = defaults.centerY;
        layoutLogo();
    }
}
