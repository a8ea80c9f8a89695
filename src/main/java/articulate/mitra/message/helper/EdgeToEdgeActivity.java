/*
 * Base activity that draws content behind the system bars and pads the content root by the bar and
 * cutout insets. onCreate turns off decor fitting. Each setContentView overload then installs an
 * InsetPaddingListener on android.R.id.content, so subclasses get the padding without their own
 * inset code.
 */
package articulate.mitra.message.helper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


public abstract class EdgeToEdgeActivity extends AppCompatActivity {

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowInsets();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowInsets();
    }

    /**
     * The padding captured here is the base the listener adds insets to, so repeated inset passes
     * do not stack: a base top of 8 with a 24 top bar gives 32 every time. Returns early when no
     * content view is found.
     */
    public final void applyWindowInsets() {
        final View content = findViewById(android.R.id.content);
        if (content == null) return;

        final int initialLeft = content.getPaddingLeft();
        final int initialTop = content.getPaddingTop();
        final int initialRight = content.getPaddingRight();
        final int initialBottom = content.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(content, new InsetPaddingListener(
                initialLeft,
                initialTop,
                initialRight,
                initialBottom
        ));

        // Request insets immediately
        ViewCompat.requestApplyInsets(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }
}
