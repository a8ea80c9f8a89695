package articulate.mitra.message.editor;

import android.view.View;
import android.widget.ImageView;

public final class GreetingImageViewHolder extends e4.z0_2
{
  public final ImageView thumbnail;

  public final ImageView selectedMark;

  /**
   * Looks up the thumbnail and the selected mark once for each row view.
   */
  public GreetingImageViewHolder(View view)
  {
    super(view);

    thumbnail = view.findViewById(articulate.mitra.message.R.ViewIds.ivGreetingImageThumbnail);
    selectedMark = view.findViewById(articulate.mitra.message.R.ViewIds.ivGreetingImageSelected);
  }
}
