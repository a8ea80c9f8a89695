/*
 * Watches a text field for color text. Each time the text parses as a color, it stores the color
 * in the caller's one-element array, updates the preview container and label, and hides the hint.
 * It then restyles the previously chosen swatch, held in a shared one-element view array, and
 * clears that slot.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class NumberInputWatcher implements TextWatcher
{
  public final Context context;

  public final TextView hint;

  public final TextView label;

  public final View container;

  public final View[] previews;

  public final int[] values;

  public NumberInputWatcher(int[] values,Context context,View container,TextView label,TextView hint,View[] previews)
  {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    int[] values1 = values;
    this.values = values1;
    this.context = context;
    this.container = container;
    this.label = label;
    this.hint = hint;
    this.previews = previews;
  }

  @Override
  public void onTextChanged(CharSequence value,int start,int before,int count)
  {
    // Text that does not parse, including null or empty input, changes nothing, so partial typing
    // keeps the last valid color.
    String raw = value == null?"":value.toString().trim();

    Integer color = ColorParser.parseColor(raw);

    if(color == null)
    {
      return;
    }

    values[0] = color;

    ColorParser.applyColorPreview(context,container,label,color);

    hint.setVisibility(View.GONE);

    // The old swatch is restyled with its tagged Integer color and false, and then cleared, so
    // this runs only once per earlier swatch choice.
    if(previews[0] != null)
    {
      Object saved = previews[0].getTag();

      if(saved instanceof Integer)
      {
        ColorParser.styleSwatch(context,previews[0],(Integer)saved,false);
      }

      previews[0] = null;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence value,int start,int count,int after)
  {

  }

  @Override
  public void afterTextChanged(Editable value)
  {

  }
}
