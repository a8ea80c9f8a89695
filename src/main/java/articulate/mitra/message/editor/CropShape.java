/*
 * Five crop shapes, which the card and shape dialogs offer for the profile photo.
 */
package articulate.mitra.message.editor;

public enum CropShape {
    CIRCLE,
    ROUNDED_SQUARE,
    SQUARE,
    HEXAGON,
    DIAMOND
}
