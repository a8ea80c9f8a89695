/*
 * Handles two jobs, chosen by mode. Mode 0 decodes a file into a bitmap and posts the result back
 * through ImageResultTask. Any other mode closes the progress dialog and opens a share chooser for
 * a saved PNG file.
 */
package articulate.mitra.message.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ImageTask implements Runnable
{
  public final File file;

  public final GreetingEditorActivity activity;
  public final int mode;

  public ImageTask(GreetingEditorActivity activity,File file,int mode)
  {
    this.mode = mode;
    this.activity = activity;
    this.file = file;
  }

  @Override
  public void run()
  {
    switch(mode)
    {
      case 0:
        handleLoadImage(activity,file);

        break;

      default:
        handleShareSaved(activity,file);
    }
  }

  private void handleLoadImage(GreetingEditorActivity activity,File file)
  {
    Bitmap bitmap = null;

    try
    {
      ImageDecoder.Source source = ImageDecoder.createSource(file);

      // ImageDownsampleListener is passed as the header-decoded listener, so it can adjust
      // decoding before any pixels are read.
      bitmap = ImageDecoder.decodeBitmap(source,
        new ImageDownsampleListener(activity,1)
      );
    }
    catch(Exception error)
    {
      // Any decode failure leaves the bitmap null, but ImageResultTask is still posted and must
      // handle null.
      bitmap = null;
    }

    activity.runOnUiThread(new ImageResultTask(activity,file,bitmap));
  }

  private void handleShareSaved(GreetingEditorActivity activity,File file)
  {
    // Dismissed first, so the dialog closes on every exit path, including a finishing activity, a
    // null file and a failed share.
    activity.dismissProgressDialog();

    if(activity.isFinishing() || activity.isDestroyed())
    {
      return;
    }

    if(file == null)
    {
      activity.showToast("Unable to save the greeting image.");

      return;
    }

    try
    {
      // Must match a FileProvider authority declared as the package name plus ".fileprovider".
      // Otherwise getUriForFile throws and the catch shows a toast.
      String authority = activity.getPackageName() + ".fileprovider";

      Uri uri = FileProvider.getUriForFile(activity,authority,file);

      Intent shareIntent = new Intent(Intent.ACTION_SEND);

      shareIntent.setType("image/png");
      shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
      shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Festival Greeting");
      shareIntent.putExtra(Intent.EXTRA_TEXT,"Shared from Example Studio");
      // The read grant lets the receiving app open the content URI.
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      Intent chooser = Intent.createChooser(shareIntent,"Share Greeting");

      activity.startActivity(chooser);
    }
    catch(Exception error)
    {
      activity.showToast("Unable to open the share sheet.");
    }
  }
}
