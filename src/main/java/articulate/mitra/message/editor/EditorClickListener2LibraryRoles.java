package articulate.mitra.message.editor;

import android.view.View;

/**
 * The library role R8 merged into EditorClickListener2: media3 UI's track-selection dialog click
 * (apply the chosen track override to the player's parameters, then dismiss). It was moved out of
 * EditorClickListener2, which keeps the editor's colour-picker kinds 0 to 5. Media3 UI is served
 * and nothing in the app builds this kind, so this file stays out of the build (see README).
 */
final class EditorClickListener2LibraryRoles implements View.OnClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    EditorClickListener2LibraryRoles(Object target, Object first, Object second, Object third) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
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
    }
}
