/*
 * Looks up the thumbnail and selection-mark image views of one image row once, so an adapter can
 * bind them without repeated lookups.
 */
package articulate.mitra.message.editor;

import articulate.mitra.message.R;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public final class GreetingImageViewHolder extends RecyclerView.ViewHolder
{
  public final ImageView thumbnail;

  public final ImageView selectedMark;

  public GreetingImageViewHolder(View view)
  {
    super(view);

    // findViewById returns null when the row layout lacks an id, so the layout must define both
    // views.
    thumbnail = view.findViewById(articulate.mitra.message.R.id.ivGreetingImageThumbnail);
    selectedMark = view.findViewById(articulate.mitra.message.R.id.ivGreetingImageSelected);
  }
}
