/*
 * Holds the mutable placement of a photo in the editor: its center, scale, rotation, opacity,
 * whether it is mirrored, and a font name. copy returns a separate object, so later edits do not
 * change a saved snapshot.
 */
package articulate.mitra.message.editor;

public final class PhotoPlacement {
    public String fontName = "";
    public float centerX = 0.5f;
    public float centerY = 0.42f;
    public float scale = 0.32f;
    public float rotation;
    public float opacity = 1f;
    public boolean flipped;

    public final void setRotation(float degrees) {
        // Keeps the rotation within 0 to 360 degrees. For example, -90 gives -90 % 360 = -90, plus
        // 360 = 270, and 725 gives 5.
        float normalized = degrees % 360f;
        this.rotation = normalized < 0f ? normalized + 360f : normalized;
    }

    public final PhotoPlacement copy() {
        PhotoPlacement copy = new PhotoPlacement();
        copy.fontName = fontName;
        copy.centerX = centerX;
        copy.centerY = centerY;
        copy.scale = scale;
        copy.rotation = rotation;
        copy.opacity = opacity;
        copy.flipped = flipped;
        return copy;
    }
}
