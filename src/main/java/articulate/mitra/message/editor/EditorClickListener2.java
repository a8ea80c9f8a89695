/*
 * Opens a colour picker for one colour of a card ThemeStyle when a button is clicked, with kind
 * selecting which colour. Each case casts the stored objects to the activity, the style, an
 * AutoMatchMode array and the button. It passes the style's current colour as the picker's
 * starting value, along with a CustomValueListener built from the same style, modes and button.
 * Kinds outside 0 to 5 do nothing.
 */
package articulate.mitra.message.editor;

import android.view.View;
import android.widget.Button;

public final class EditorClickListener2 implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The casts in onClick require target, first, second and third to be the activity, ThemeStyle,
     * AutoMatchMode array and Button, in that order.
     */
    public EditorClickListener2(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // Kind maps to title, style field and listener number as follows: 0 name textColor 0, 1
        // designation borderColor 5, 2 phone icon accentColor 3, 3 accent line highlightColor 4, 4
        // profile placeholder shadowColor 2, 5 card background backgroundColor 1. The listener
        // number is not the kind, so a new case needs its own pairing.
        switch (kind) {
            case 0:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    // getClass throws NullPointerException when the target is null, so no picker
                    // opens for a missing activity.
                    activity.getClass();
                    // The title string is shown by the picker, and the style's current textColor
                    // is its starting selection.
                    ColorParser.showColorPicker(activity, "Name colour", style.textColor, new CustomValueListener(style, modes, button, 0));
                }
                return;
            case 1:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    activity.getClass();
                    ColorParser.showColorPicker(activity, "Designation colour", style.borderColor, new CustomValueListener(style, modes, button, 5));
                }
                return;
            case 2:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    activity.getClass();
                    ColorParser.showColorPicker(activity, "Phone icon colour", style.accentColor, new CustomValueListener(style, modes, button, 3));
                }
                return;
            case 3:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    activity.getClass();
                    ColorParser.showColorPicker(activity, "Accent line colour", style.highlightColor, new CustomValueListener(style, modes, button, 4));
                }
                return;
            case 4:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    activity.getClass();
                    ColorParser.showColorPicker(activity, "Profile placeholder colour", style.shadowColor, new CustomValueListener(style, modes, button, 2));
                }
                return;
            case 5:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    activity.getClass();
                    ColorParser.showColorPicker(activity, "Card background", style.backgroundColor, new CustomValueListener(style, modes, button, 1));
                }
                return;
            default:
                // The track-selection click of media3 UI is the library's own: see
                // EditorClickListener2LibraryRoles.
                return;
        }
    }
}
