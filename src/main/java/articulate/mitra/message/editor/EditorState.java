package articulate.mitra.message.editor;

/**
 * Everything the user chose for the signature card, the logo and the overlay image. The activity
 * saves it in the design preferences and copies it for undo snapshots.
 */
public final class EditorState {
    public AutoMatchMode signatureStyle = AutoMatchMode.AUTO_MATCH;
    public CardLayout cardLayout = CardLayout.MATCHED_CLASSIC;
    /** True once the user picked a layout, so automatic choices leave it alone. */
    public boolean layoutCustomized;
    public CropShape profileShape = CropShape.CIRCLE;
    /** Profile size factor, 0.7–1.4. */
    public float profileSize = 1.0F;
    /** Profile border factor, 0–3. */
    public float profileBorderWidth = 1.0F;
    /** Text scale of the details, 0.7–1.4. */
    public float detailsTextSize = 1.0F;
    public DetailVisibility visibility = new DetailVisibility();
    public ThemeStyle colors = ThemeStyle.createDefault();
    public LogoSettings logoSettings = new LogoSettings();
    public PhotoPlacement overlaySettings = new PhotoPlacement();

    public final AutoMatchMode getMatchMode() {
        return signatureStyle == null ? AutoMatchMode.AUTO_MATCH : signatureStyle;
    }

    public final CardLayout getLayoutMode() {
        return cardLayout == null ? CardLayout.MATCHED_CLASSIC : cardLayout;
    }

    public final CropShape getShape() {
        return profileShape == null ? CropShape.CIRCLE : profileShape;
    }

    public final DetailVisibility getOptions() {
        if (visibility == null) visibility = new DetailVisibility();
        return visibility;
    }

    public final ThemeStyle getStyle() {
        if (colors == null) colors = ThemeStyle.createDefault();
        return colors;
    }

    public final LogoSettings getLogo() {
        if (logoSettings == null) logoSettings = new LogoSettings();
        return logoSettings;
    }

    public final PhotoPlacement getOverlaySettings() {
        return overlaySettings;
    }

    /** A deep copy: later edits to either state do not reach the other. */
    public final EditorState copy() {
        EditorState copy = new EditorState();
        copy.signatureStyle = getMatchMode();
        copy.cardLayout = getLayoutMode();
        copy.layoutCustomized = layoutCustomized;
        copy.profileShape = getShape();
        copy.profileSize = profileSize;
        copy.profileBorderWidth = profileBorderWidth;
        copy.detailsTextSize = detailsTextSize;
        copy.visibility = getOptions().copy();
        copy.colors = getStyle().copy();
        copy.logoSettings = getLogo().copy();
        copy.overlaySettings = overlaySettings == null ? null : overlaySettings.copy();
        return copy;
    }
}
