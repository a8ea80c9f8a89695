/*
 * Reads media info for a URI through the activity, then posts a LocalVideoLoadTask carrying that
 * result, the index, the list and the position. UI work happens only in the posted task.
 */
package articulate.mitra.message.editor;

import android.net.Uri;

import articulate.mitra.message.model.GreetingsImagesListView;

public final class ImageLoadTask implements Runnable
{
  public final GreetingEditorActivity activity;

  public final Uri uri;

  public final int index;

  public final GreetingsImagesListView list;

  public final int position;

  public ImageLoadTask(GreetingEditorActivity activity,Uri uri,int index,GreetingsImagesListView list,int position)
  {
    this.activity = activity;
    this.uri = uri;
    this.index = index;
    this.list = list;
    this.position = position;
  }

  @Override
  public void run()
  {
    Uri uri1 = uri;

    CachedBitmap size = activity.readVideoInfo(uri1);

    LocalVideoLoadTask task = new LocalVideoLoadTask(activity,index,size,list,position,uri1);

    // runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
    activity.runOnUiThread(task);
  }
}
