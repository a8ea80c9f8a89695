/*
 * Reads and writes the adapter's items list and selectedPosition directly. Positions are checked
 * against the list size when the task runs, not when it is created.
 */
package articulate.mitra.message.editor;

import java.util.ArrayList;

/**
 * Mode 0 changes the selected position; any other mode notifies one row changed with a null
 * payload.
 */
public final class SelectionChangeTask implements Runnable
{
  public final GreetingImageAdapter adapter;

  public final int position;

  public final int mode;

  public SelectionChangeTask(GreetingImageAdapter adapter,int position,int mode)
  {
    this.mode = mode;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void run()
  {
    switch(mode)
    {
      case 0:
        handleSelectChange(position);

        break;

      default:
        handleDeselectClick(position);
    }
  }

  private void handleSelectChange(int select)
  {
    ArrayList list = adapter.items;

    // Out-of-range requests become -1, meaning no selection; for example, selecting 7 in a 5-item
    // list clears the selection.
    int position = select < 0 || select >= list.size()?-1:select;

    // An unchanged position returns before any state change or row refresh.
    if(position == adapter.selectedPosition)
    {
      return;
    }

    int previous = adapter.selectedPosition;

    adapter.selectedPosition = position;

    Object selected = GreetingImageAdapter.SELECTION_PAYLOAD;

    GreetingImageAdapter dispatch = adapter;

    // The old row and the new row are each notified with SELECTION_PAYLOAD, but only
    // while still inside the list.
    if(previous != -1)
    {
      int last = list.size();

      boolean changed = previous >= last;

      if(!changed)
      {
        dispatch.notifyItemRangeChanged(previous,1,selected);
      }
    }

    // Reads selectedPosition again after assignment, so the new row is refreshed only when it is
    // not -1.
    if(adapter.selectedPosition != -1)
    {
      int position1 = adapter.selectedPosition;

      int last = list.size();

      boolean changed = position1 >= last;

      if(!changed)
      {
        int select1 = adapter.selectedPosition;

        dispatch.notifyItemRangeChanged(select1,1,selected);
      }
    }
  }

  private void handleDeselectClick(int deselect)
  {
    // Negative or out-of-range positions are ignored, so no row notification ever goes out for a
    // position outside the current items.
    if(deselect < 0)
    {
      return;
    }

    int size = adapter.items.size();

    if(deselect >= size)
    {
      return;
    }

    adapter.notifyItemRangeChanged(deselect,1,null);
  }
}
