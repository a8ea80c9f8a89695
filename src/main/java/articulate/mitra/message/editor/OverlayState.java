/*
 * Snapshot of one overlay layer's render inputs: its image, mask and border bitmaps, an
 * ImageTransform, a copy of the editor settings, the source list item and its layer index. It also
 * holds a mutable current bitmap and its size. updateBitmap replaces the current bitmap only when
 * the given source is the same image as the one this state was built for. isSameState decides
 * whether two snapshots differ in any compared value. Image identity is decided by sameImage,
 * which matches on id, then URL, then local video source.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;

import articulate.mitra.message.model.GreetingsImagesListView;
import imaging.ImageTransform;

public final class OverlayState {
    public final EditorState settings;
    public final Bitmap imageBitmap;
    public final Bitmap maskBitmap;
    public final Bitmap borderBitmap;
    public final ImageTransform transform;
    /**
     * currentBitmap, width and height are the only mutable fields, and updateBitmap changes them
     * together.
     */
    public Bitmap currentBitmap;
    public int width;
    public int height;
    public final boolean enabled;
    public final GreetingsImagesListView source;
    public final int layerIndex;

    public OverlayState(EditorState settings, Bitmap imageBitmap, Bitmap maskBitmap, Bitmap borderBitmap, ImageTransform transform, boolean enabled, GreetingsImagesListView source, int layerIndex, Bitmap currentBitmap, int width, int height) {
        // Stores settings.copy() rather than the caller's object, or a new EditorState when
        // settings is null, so this field is never null.
        this.settings = settings == null ? new EditorState() : settings.copy();
        this.imageBitmap = imageBitmap;
        this.maskBitmap = maskBitmap;
        this.borderBitmap = borderBitmap;
        this.transform = transform;
        this.currentBitmap = currentBitmap;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.source = source;
        this.layerIndex = layerIndex;
    }

    /**
     * Has no effect when the bitmap belongs to another image. When the source matches, bitmap must
     * be non-null because its size is read.
     */
    public static void updateBitmap(OverlayState overlay, GreetingsImagesListView source, Bitmap bitmap) {
        if (sameImage(overlay.source, source)) {
            overlay.currentBitmap = bitmap;
            overlay.width = bitmap.getWidth();
            overlay.height = bitmap.getHeight();
        }
    }

    /**
     * Both arguments must be non-null. Bitmaps are compared by reference, not content, so an
     * equal-looking but separate bitmap object counts as a change.
     */
    public static boolean isSameState(OverlayState a, OverlayState b) {
        // Floats are compared with an absolute tolerance of 0.0001, so a zoom of 1.00005 against
        // 1.0 counts as equal. The transform also matches when both references are the same,
        // including both null. Settings are compared field by field across options, match and
        // layout modes, style colours and sizes, shape, profile sizes, and logo and shadow
        // placement. A null logo path or shadow font name equals an empty one, and settings fields
        // outside this list do not affect the result.
        return a.imageBitmap == b.imageBitmap
                && a.maskBitmap == b.maskBitmap
                && a.borderBitmap == b.borderBitmap
                && (a.transform == b.transform
                || a.transform != null
                && b.transform != null
                && Math.abs(a.transform.offsetX - b.transform.offsetX) <= 0.0001F
                && Math.abs(a.transform.offsetY - b.transform.offsetY) <= 0.0001F
                && Math.abs(a.transform.zoom - b.transform.zoom) <= 0.0001F
        )
                && a.currentBitmap == b.currentBitmap
                && a.width == b.width
                && a.height == b.height
                && a.enabled == b.enabled
                && sameImage(a.source, b.source)
                && (a.settings == b.settings || a.settings != null && b.settings != null
                && a.settings.getOptions().showProfile == b.settings.getOptions().showProfile
                && a.settings.getOptions().showName == b.settings.getOptions().showName
                && a.settings.getOptions().showDesignation == b.settings.getOptions().showDesignation
                && a.settings.getOptions().showContact == b.settings.getOptions().showContact
                && a.settings.getOptions().showEmail == b.settings.getOptions().showEmail
                && a.settings.getOptions().showAddress == b.settings.getOptions().showAddress
                && a.settings.getMatchMode() == b.settings.getMatchMode()
                && a.settings.getLayoutMode() == b.settings.getLayoutMode()
                && a.settings.layoutCustomized == b.settings.layoutCustomized
                && a.settings.getStyle().autoMatch == b.settings.getStyle().autoMatch
                && a.settings.getStyle().autoContrast == b.settings.getStyle().autoContrast
                && a.settings.getStyle().backgroundColor == b.settings.getStyle().backgroundColor
                && a.settings.getStyle().alpha == b.settings.getStyle().alpha
                && a.settings.getStyle().textColor == b.settings.getStyle().textColor
                && a.settings.getStyle().borderColor == b.settings.getStyle().borderColor
                && a.settings.getStyle().accentColor == b.settings.getStyle().accentColor
                && a.settings.getStyle().highlightColor == b.settings.getStyle().highlightColor
                && a.settings.getStyle().shadowColor == b.settings.getStyle().shadowColor
                && a.settings.getStyle().outlineColor == b.settings.getStyle().outlineColor
                && Math.abs(a.settings.getStyle().textSize - b.settings.getStyle().textSize) <= 0.0001F
                && a.settings.getShape() == b.settings.getShape()
                && Math.abs(a.settings.profileSize - b.settings.profileSize) <= 0.0001F
                && Math.abs(a.settings.profileBorderWidth - b.settings.profileBorderWidth) <= 0.0001F
                && Math.abs(a.settings.detailsTextSize - b.settings.detailsTextSize) <= 0.0001F
                && (a.settings.getLogo().path == null ? "" : a.settings.getLogo().path).equals(b.settings.getLogo().path == null ? "" : b.settings.getLogo().path)
                && a.settings.getLogo().floating == b.settings.getLogo().floating
                && a.settings.getLogo().visible == b.settings.getLogo().visible
                && Math.abs(a.settings.getLogo().centerX - b.settings.getLogo().centerX) <= 0.0001F
                && Math.abs(a.settings.getLogo().centerY - b.settings.getLogo().centerY) <= 0.0001F
                && Math.abs(a.settings.getLogo().scale - b.settings.getLogo().scale) <= 0.0001F
                && Math.abs(a.settings.getLogo().rotation - b.settings.getLogo().rotation) <= 0.0001F
                && Math.abs(a.settings.getLogo().opacity - b.settings.getLogo().opacity) <= 0.0001F
                && (a.settings.getShadow().fontName == null ? "" : a.settings.getShadow().fontName).equals(b.settings.getShadow().fontName == null ? "" : b.settings.getShadow().fontName)
                && a.settings.getShadow().flipped == b.settings.getShadow().flipped
                && Math.abs(a.settings.getShadow().centerX - b.settings.getShadow().centerX) <= 0.0001F
                && Math.abs(a.settings.getShadow().centerY - b.settings.getShadow().centerY) <= 0.0001F
                && Math.abs(a.settings.getShadow().scale - b.settings.getShadow().scale) <= 0.0001F
                && Math.abs(a.settings.getShadow().rotation - b.settings.getShadow().rotation) <= 0.0001F
                && Math.abs(a.settings.getShadow().opacity - b.settings.getShadow().opacity) <= 0.0001F
        );
    }

    /**
     * Null becomes "" and other values are trimmed, so "  " also becomes empty.
     */
    public static String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Checks in order: same reference, either null (false), then id, URL and local video source,
     * each compared after trimming. An empty value never matches, so two items with blank ids fall
     * through to the URL check. Ids " 42" and "42" match. Two distinct items with all three values
     * blank are not the same image.
     */
    public static boolean sameImage(GreetingsImagesListView a, GreetingsImagesListView b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        String idA = trimOrEmpty(a.getImgId());
        String idB = trimOrEmpty(b.getImgId());
        if (!idA.isEmpty() && idA.equals(idB)) {
            return true;
        }
        String urlA = trimOrEmpty(a.getImgUrl());
        String urlB = trimOrEmpty(b.getImgUrl());
        if (!urlA.isEmpty() && urlA.equals(urlB)) {
            return true;
        }
        String videoA = trimOrEmpty(a.getLocalVideoSource());
        String videoB = trimOrEmpty(b.getLocalVideoSource());
        return !videoA.isEmpty() && videoA.equals(videoB);
    }

    /**
     * Absolute tolerance, inclusive, so a difference of 0.00005 counts as equal.
     */
    public static boolean nearlyEqual(float a, float b) {
        return Math.abs(a - b) <= 0.0001F;
    }
}
