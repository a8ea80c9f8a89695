package app.compat;

import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

/**
 * The library cases that R8 merged into DispatchingItemSelectedListener: kind 0 is appcompat's
 * ListPopupWindow item-selected listener and kind 1 the SearchView suggestion listener. They were
 * moved out of DispatchingItemSelectedListener, which keeps the app's spinners (kinds 2 and above).
 * They call package-private members of appcompat (DropDownListView.setListSelectionHidden,
 * SearchView.onItemSelected), nothing in the app reaches them and appcompat serves the real ones,
 * so this file stays out of the build (see README).
 */
final class DispatchingItemSelectedListenerLibraryRoles implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public DispatchingItemSelectedListenerLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, android.view.View view, int i, long id) {
        Object obj = this.target;
        switch (kind) {

            case 0:
                // Position -1 is AdapterView.INVALID_POSITION, so only a real row reaches the
                // profile. A null profile is ignored.
                if (i != -1) {
                    ProfileShape profile = ((ProfileHolder) obj).profile;
                    if (profile != null) {
                        profile.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((SearchView) obj).q(i);
                return;
        }
    }
}
