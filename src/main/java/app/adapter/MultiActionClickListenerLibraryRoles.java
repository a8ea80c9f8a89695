package app.adapter;

import android.view.View;

/**
 * The role that R8 merged into MultiActionClickListener as its default kind, moved out of it with
 * its text unchanged: the action click of material's Snackbar (the action's listener runs, then the
 * bar is dismissed with the action event, t9 being the Snackbar classes). No app code builds this
 * kind and material serves the real one, so this file stays out of the build (see README).
 */
final class MultiActionClickListenerLibraryRoles implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;

    MultiActionClickListenerLibraryRoles(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Object target = this.target;
        switch (action) {
            default:
                // The data listener runs before a(1) on the target.
                t9.k_2 bar = (t9.n_2) target;
                ((View.OnClickListener) data).onClick(view);
                bar.a(1);
                return;
        }
    }
}
