package app.compat;

import android.content.Context;
import android.view.View;
import android.view.Window;

import menu.SimpleMenuItem;

/**
 * The library role that R8 merged into ClickDispatcher as kind 1: the navigation click listener of
 * appcompat's ToolbarWidgetWrapper (ToolbarWrapper), which sends a menu item built from the title
 * to the window callback. It was moved out of ClickDispatcher. It reads package-private fields of
 * ToolbarWidgetWrapper (mToolbar, mTitle, mWindowCallback, mMenuPrepared), nothing in the app
 * reaches it and appcompat serves the real one, so this file stays out of the build (see README).
 */
final class ClickDispatcherLibraryRoles implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Menu-item click for the toolbar: kind 1, with the wrapper as owner and a SimpleMenuItem
     * built from the wrapper's title when this listener is created.
     */
    public ClickDispatcherLibraryRoles(ToolbarWrapper wrapper) {
        this.kind = 1;
        this.owner = wrapper;
        Context ctx = (Context) wrapper.toolbar.getContext();
        this.payload = new SimpleMenuItem(ctx, wrapper.title);
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 1: {
                ToolbarWrapper wrapper = (ToolbarWrapper) owner;
                Window.Callback callback = wrapper.windowCallback;
                // The selection is forwarded only when a window callback is set and menuPrepared
                // is true. Otherwise the click does nothing.
                if (callback != null && wrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, (SimpleMenuItem) payload);
                }
                return;
            }
        }
    }
}
