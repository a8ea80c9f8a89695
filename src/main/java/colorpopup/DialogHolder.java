package colorpopup;

import android.widget.PopupWindow;

import java.util.Locale;

/**
 * The colour popup the about screen builds for its text colour (the code of top.defaults'
 * ColorPickerPopup, inlined into AboutClickListener): the popup window and the value text format.
 * Cancel (app.dialog.ClickDispatcher 22) and Choose (ActionClickListener2 14) close the window.
 */
public final class DialogHolder {
    public PopupWindow popupWindow;
    public boolean focusable;
    public boolean touchable;

    /** A colour as the popup's value text, e.g. 0xFFFF0000 for opaque red. */
    public static String toHex(int color) {
        return String.format(Locale.getDefault(), "0x%08X", color);
    }
}
