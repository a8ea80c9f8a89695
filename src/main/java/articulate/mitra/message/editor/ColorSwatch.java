package articulate.mitra.message.editor;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;

/** Shows a colour on a colour-choice button, with text that stays readable on it. */
public final class ColorSwatch {
    private ColorSwatch() {
    }

    public static void apply(Button button, int color) {
        int opaque = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        button.setBackgroundTintList(ColorStateList.valueOf(opaque));
        button.setTextColor(SignatureCardHolder.isDarkColor(opaque) ? Color.WHITE : Color.rgb(18, 44, 56));
    }
}
