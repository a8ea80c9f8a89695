package articulate.mitra.message.richeditor.models;

/**
 * How a RichEditor shows its content; the app's editor always edits.
 */
public enum RenderType {
    Editor
}
