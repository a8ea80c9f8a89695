package articulate.mitra.message.richeditor.models;

/**
 * The text styles the about screen's toolbar applies to the block being edited
 * (see Editor.applyAction).
 */
public enum EditorAction {
    H1,
    H2,
    H3,
    BOLD,
    ITALIC,
    INDENT,
    OUTDENT,
    BLOCKQUOTE
}
