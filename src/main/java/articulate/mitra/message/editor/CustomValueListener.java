/*
 * Applies a picked color to one slot of a ThemeStyle, chosen by the index given at construction.
 * It then marks the caller's shared match-mode holder as CUSTOM and tints the given button with
 * the new color.
 */
package articulate.mitra.message.editor;

import android.widget.Button;

public final class CustomValueListener implements ValueCallback
{
  public final ThemeStyle state;

  /**
   * A one-element holder shared with the caller; only element 0 is written, so an empty array
   * throws on every pick.
   */
  public final AutoMatchMode[] styles;

  public final Button button;

  /**
   * 0 selects text, 1 background, 2 shadow, 3 accent and 4 highlight; every other value, negatives
   * included, sets the border color.
   */
  public final int index;

  public CustomValueListener(ThemeStyle state,AutoMatchMode[] styles,Button button,int index)
  {
    this.index = index;
    this.state = state;
    this.styles = styles;
    this.button = button;
  }

  @Override
  public void onValueChanged(int value)
  {
    switch(index)
    {
      case 0:
        applyTextColor(value);

        break;

      case 1:
        applyBackgroundColor(value);

        break;

      case 2:
        applyShadowColor(value);

        break;

      case 3:
        applyAccentColor(value);

        break;

      case 4:
        applyHighlightColor(value);

        break;

      default:
        applyBorderColor(value);
    }
  }

  private void applyTextColor(int color)
  {
    state.textColor = color;

    // Every apply method sets the shared mode to CUSTOM, so any manual pick overrides the caller's
    // match mode.
    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.textColor
    );
  }

  private void applyBackgroundColor(int color)
  {
    state.backgroundColor = color;

    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.backgroundColor
    );
  }

  private void applyShadowColor(int color)
  {
    state.shadowColor = color;

    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.shadowColor
    );
  }

  private void applyAccentColor(int color)
  {
    state.accentColor = color;

    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.accentColor
    );
  }

  private void applyHighlightColor(int color)
  {
    state.highlightColor = color;

    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.highlightColor
    );
  }

  private void applyBorderColor(int color)
  {
    state.borderColor = color;

    styles[0] = AutoMatchMode.CUSTOM;

    ColorParser.applyButtonColor(button,
      state.borderColor
    );
  }
}
