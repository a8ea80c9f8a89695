package articulate.mitra.message.helper;

/** Marks the greeting editor screen. */
public interface EditorHost {
}
