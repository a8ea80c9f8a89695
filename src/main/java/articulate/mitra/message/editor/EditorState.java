package articulate.mitra.message.editor;

/**
 * Everything the user chose for the signature card, the logo and the overlay image. The activity
 * saves it in the design preferences and copies it for undo snapshots.
 */
public final class EditorState {
    public AutoMatchMode matchMode = AutoMatchMode.AUTO_MATCH;
    public CardLayout cardLayout = CardLayout.MATCHED_CLASSIC;
    /** True once the user picked a layout, so automatic choices leave it alone. */
    public boolean layoutCustomized;
    public CropShape profileShape = CropShape.CIRCLE;
    /** Profile size factor, 0.7–1.4; the card dialog's reset restores 1.4. */
    public float profileSize = 1.4F;
    /** Profile border factor, 0–3. */
    public float profileBorderWidth = 1.0F;
    /** Text scale of the details, 0.7–1.4; the reset restores 0.88. */
    public float detailsTextSize = 0.88F;
    public DetailVisibility options = new DetailVisibility();
    public ThemeStyle style = ThemeStyle.createDefault();
    public LogoSettings logo = new LogoSettings();
    public PhotoPlacement overlaySettings = new PhotoPlacement();

    public final AutoMatchMode getMatchMode() {
        return matchMode == null ? AutoMatchMode.AUTO_MATCH : matchMode;
    }

    public final CardLayout getLayoutMode() {
        return cardLayout == null ? CardLayout.MATCHED_CLASSIC : cardLayout;
    }

    public final CropShape getShape() {
        return profileShape == null ? CropShape.CIRCLE : profileShape;
    }

    public final DetailVisibility getOptions() {
        if (options == null) options = new DetailVisibility();
        return options;
    }

    public final ThemeStyle getStyle() {
        if (style == null) style = ThemeStyle.createDefault();
        return style;
    }

    public final LogoSettings getLogo() {
        if (logo == null) logo = new LogoSettings();
        return logo;
    }

    /** The overlay image's placement. */
    public final PhotoPlacement getShadow() {
        if (overlaySettings == null) overlaySettings = new PhotoPlacement();
        return overlaySettings;
    }

    /** A deep copy: later edits to either state do not reach the other. */
    public final EditorState copy() {
        EditorState copy = new EditorState();
        copy.matchMode = getMatchMode();
        copy.cardLayout = getLayoutMode();
        copy.layoutCustomized = layoutCustomized;
        copy.profileShape = getShape();
        copy.profileSize = profileSize;
        copy.profileBorderWidth = profileBorderWidth;
        copy.detailsTextSize = detailsTextSize;
        copy.options = getOptions().copy();
        copy.style = getStyle().copy();
        copy.logo = getLogo().copy();
        copy.overlaySettings = overlaySettings == null ? null : overlaySettings.copy();
        return copy;
    }
}
