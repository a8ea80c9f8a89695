/*
 * Defers an action through the adapter's runWhenRecyclerReady. Both mode branches make the same
 * call, so the mode does not change what runs.
 */
package articulate.mitra.message.editor;

public final class RunnablePostTask implements Runnable
{
  public final GreetingImageAdapter owner;

  public final Runnable action;
  public final int mode;

  public RunnablePostTask(GreetingImageAdapter owner,Runnable action,int mode)
  {
    this.mode = mode;
    this.owner = owner;
    this.action = action;
  }

  @Override
  public void run()
  {
    GreetingImageAdapter owner1 = owner;

    Runnable runnable = action;

    switch(mode)
    {
      case 0:
        owner1.runWhenRecyclerReady(runnable);

        break;

      default:
        owner1.runWhenRecyclerReady(runnable);
    }
  }
}
