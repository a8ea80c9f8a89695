/*
 * Dismisses the held dialog on click. Both mode branches do the same thing, so the mode value has
 * no effect on behaviour.
 */
package app.actions;

/** Click listener that dismisses a dialog. */
public final class DialogDismissListener implements android.view.View.OnClickListener {
  public final int mode;
  public final android.app.Dialog dialog;

  public DialogDismissListener(android.app.Dialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(android.view.View v) {
    switch (mode) {
      case 0: {
        dialog.dismiss();
      }
      break;
      default: {
        dialog.dismiss();
      }
      break;
    }
  }
}
