package articulate.mitra.message.editor;

import android.view.View;
import android.widget.Button;

/**
 * One listener class serves several editor buttons. The kind value selects the action and how
 * target, first, second and third are cast, so callers must pass objects of the types that kind
 * expects.
 */
public final class EditorClickListener2 implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object first;
    public final Object second;
    public final Object third;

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
        // Kinds 0 to 5 each open a colour picker for one ThemeStyle colour. Any other kind falls
        // to the default branch, which casts the same fields to different types.
        switch (kind) {
            case 0:
                {
                    GreetingEditorActivity activity = (GreetingEditorActivity) target;
                    ThemeStyle style = (ThemeStyle) first;
                    AutoMatchMode[] modes = (AutoMatchMode[]) second;
                    Button button = (Button) third;
                    int noValue = GreetingEditorActivity.NO_VALUE;
                    // getClass() throws NullPointerException when target is null, so a missing
                    // activity fails at click time, before the picker opens.
                    activity.getClass();
                    // The last CustomValueListener argument does not equal kind. The pairs are
                    // kind 0 to 0, 1 to 5, 2 to 3, 3 to 4, 4 to 2 and 5 to 1, so editing either
                    // numbering means checking the other.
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
                {
                    v3.v_2 adapter = (v3.v_2) target;
                    l1.d1_2 hostRef = (l1.d1_2) first;
                    l1.l1_2 optionRef = (l1.l1_2) second;
                    v3.u_2 option = (v3.u_2) third;
                    adapter.getClass();
                    l1.h_2 player = (l1.h_2) hostRef;
                    // Everything below runs only when c(29) is true. Otherwise the click does
                    // nothing, and nothing is dismissed.
                    if (player.c(29)) {
                        t1.e0_2 sink = (t1.e0_2) player;
                        g2.j_2 params = (g2.j_2) sink.F();
                        params.getClass();
                        // A new parameter set is built from the current one, changed by e and i,
                        // and handed back through S.
                        g2.i_2 builder = new g2.i_2(params);
                        builder.e(new l1.m1_2(optionRef, ca.f1_2.E(option.b)));
                        builder.i(option.a.b.c, false);
                        sink.S(builder.a());
                        v3.l_2 listenerHost = (v3.l_2) adapter;
                        // n(1, option.c) is called only when x is 0. Other values go straight to
                        // the dismiss.
                        switch (listenerHost.x) {
                            case 0:
                                listenerHost.y.N.n(1, option.c);
                                break;
                        }
                        // The dismiss comes after S and the optional n call.
                        adapter.e.S.dismiss();
                    }
                }
                return;
        }
    }
}
