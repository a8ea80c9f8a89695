package padding;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of the gallery screen (kind 2): the top bar keeps its side padding and
 * moves below the status bar, and the content clears the navigation bar. Padding is always the
 * base plus the current insets, so repeated dispatches don't add up.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final View content;
    public final View topBar;
    public final int sidePadding;
    public final int kind;

    public WindowInsetsHandler(View content, View topBar, int sidePadding, int kind) {
        this.content = content;
        this.topBar = topBar;
        this.sidePadding = sidePadding;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        topBar.setPaddingRelative(sidePadding, bars.top, sidePadding, 0);
        content.setPadding(bars.left, 0, bars.right, bars.bottom);
        return insets;
    }
}
