/*
 * Holds one card's look and layout settings as public mutable fields that start with defaults.
 * copy builds a new holder: it calls copy on the nested style, options and logo, copies the shadow
 * settings field by field, and reuses the enum values. The lowercase accessors replace a null
 * nested object with a default and store it. The capitalized enum accessors return a default in
 * place of null but leave the field unchanged.
 */
package articulate.mitra.message.editor;

public final class CardStateHolder
{
  public ThemeStyle style = ThemeStyle.createDefault();

  public CardOptions options = new CardOptions();

  public OverlaySettings shadow = new OverlaySettings();

  public boolean enabled;

  public AutoMatchMode matchMode = AutoMatchMode.AUTO_MATCH;

  public CropShape shape = CropShape.CIRCLE;

  public CardLayout layoutMode = CardLayout.MATCHED_CLASSIC;

  public float scale = 1.4f;

  public float spacing = 1.0f;

  public float opacity = 0.88f;

  public LogoState logo = new LogoState();

  public final CardStateHolder copy()
  {
    CardStateHolder holder = new CardStateHolder();
    // Every null nested object or enum is replaced by its default in the copy, so a copy never
    // carries null in these fields even when the source does.
    holder.options = options == null ? new CardOptions():options.copy();
    holder.matchMode = matchMode == null ? AutoMatchMode.AUTO_MATCH:matchMode;
    holder.style = style == null ? ThemeStyle.createDefault():style.copy();
    holder.layoutMode = layoutMode == null ? CardLayout.MATCHED_CLASSIC:layoutMode;
    holder.enabled = enabled;
    holder.shape = shape == null ? CropShape.CIRCLE:shape;
    holder.scale = scale;
    holder.spacing = spacing;
    holder.opacity = opacity;
    holder.logo = logo == null ? new LogoState():logo.copy();
    // The copy always gets its own OverlaySettings instance: a default one when the source shadow
    // is null, otherwise a new one with all seven fields copied.
    if(shadow == null)
    {
      holder.shadow = new OverlaySettings();
    }
    else
    {
      OverlaySettings settings = new OverlaySettings();
      settings.enabled = shadow.enabled;
      settings.color = shadow.color;
      settings.opacity = shadow.opacity;
      settings.radius = shadow.radius;
      settings.offsetX = shadow.offsetX;
      settings.offsetY = shadow.offsetY;
      settings.spread = shadow.spread;
      holder.shadow = settings;
    }
    return holder;
  }

  public final ThemeStyle style()
  {
    // Creates and stores a default style on first use, so callers never get null and later calls
    // return the same instance.
    if(style == null)
    {
      style = ThemeStyle.createDefault();
    }
    return style;
  }

  public final CardOptions options()
  {
    if(options == null)
    {
      options = new CardOptions();
    }
    return options;
  }

  public final LogoState logo()
  {
    if(logo == null)
    {
      logo = new LogoState();
    }
    return logo;
  }

  public final OverlaySettings shadow()
  {
    if(shadow == null)
    {
      shadow = new OverlaySettings();
    }
    return shadow;
  }

  /**
   * Unlike the object accessors, these return the default without assigning it, so the field
   * itself stays null.
   */
  public final CropShape ShapeState()
  {
    return shape == null ? CropShape.CIRCLE:shape;
  }

  public final AutoMatchMode MatchMode()
  {
    return matchMode == null ? AutoMatchMode.AUTO_MATCH:matchMode;
  }

  public final CardLayout LayoutState()
  {
    return layoutMode == null ? CardLayout.MATCHED_CLASSIC:layoutMode;
  }
}
