/*
 * A single-method callback that passes one int, such as a picked color, to its listener.
 */
package articulate.mitra.message.editor;

public interface ValueCallback
{
  void onValueChanged(int value);
}
