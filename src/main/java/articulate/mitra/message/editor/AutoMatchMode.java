package articulate.mitra.message.editor;

/**
 * How the signature card picks its colours: matched to the greeting image, one of the three fixed
 * styles, or the user's own colours. The order fixes the ordinals that ThemeStyle.applyPreset
 * reads.
 */
public enum AutoMatchMode {
    AUTO_MATCH,
    MINIMAL_LIGHT,
    MINIMAL_DARK,
    TRANSPARENT_OVERLAY,
    CUSTOM
}
