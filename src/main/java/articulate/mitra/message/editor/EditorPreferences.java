/*
 * Wraps a private SharedPreferences file that the mode flag picks at construction; the static
 * field starts as null.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.content.SharedPreferences;

public final class EditorPreferences
{
  public static EditorPreferences editorPreferences = null;

  public final SharedPreferences preferences;

  // Mode 1 uses the package-wide preferences, any other mode the editor design preferences.
  public EditorPreferences(Context context,int mode)
  {
    if(mode != 1)
    {
      // The file name is fixed, so every instance built with a mode other than 1 reads and writes
      // the same file.
      preferences = context.getApplicationContext().getSharedPreferences("greeting_editor_design_preferences", Context.MODE_PRIVATE);
      return;
    }
    preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
  }

}
