package articulate.mitra.message.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Colour helpers of the greeting editor: hex parsing and formatting, swatch and preview styling,
 * button tinting, and the colour picker dialog (swatches, a hex field and a live preview).
 * Colours below a perceived brightness of 150 count as dark, as elsewhere in the editor.
 */
public final class ColorParser {

    /**
     * Swatches the picker offers.
     */
    public static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.rgb(18, 44, 56), Color.rgb(80, 101, 110),
            Color.rgb(229, 57, 53), Color.rgb(216, 27, 96), Color.rgb(142, 36, 170), Color.rgb(57, 73, 171),
            Color.rgb(30, 136, 229), Color.rgb(0, 172, 193), Color.rgb(21, 154, 132), Color.rgb(67, 160, 71),
            Color.rgb(192, 202, 51), Color.rgb(253, 216, 53), Color.rgb(242, 140, 0), Color.rgb(109, 76, 65)
    };

    private ColorParser() {
    }

    /**
     * "#RRGGBB", "RRGGBB", "#AARRGGBB" or "AARRGGBB"; anything else gives null.
     */
    public static Integer parseColor(String text) {
        if (text == null) {
            return null;
        }
        String hex = text.startsWith("#") ? text : "#" + text;
        if (hex.length() != 7 && hex.length() != 9) {
            return null;
        }
        try {
            return Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Integer parse(String text) {
        return parseColor(text);
    }

    /**
     * "#RRGGBB", alpha left out.
     */
    public static String toHexString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static boolean isDark(int color) {
        return (Color.red(color) * 0.299) + (Color.green(color) * 0.587) + (Color.blue(color) * 0.114) < 150.0d;
    }

    /**
     * A round swatch of the colour; the selected one gets a thick dark ring.
     */
    public static void styleSwatch(Context context, View swatch, int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(dp(context, selected ? 3 : 1), selected ? Color.BLACK : Color.LTGRAY);
        swatch.setBackground(drawable);
    }

    public static void setSwatchSelected(Context context, View swatch, int color, boolean selected) {
        styleSwatch(context, swatch, color, selected);
    }

    /**
     * Fills the preview with the colour and shows its hex code in a readable text colour.
     */
    public static void applyColorPreview(Context context, View preview, TextView label, int color) {
        preview.setBackgroundColor(color);
        label.setText(toHexString(color));
        label.setTextColor(isDark(color) ? Color.WHITE : Color.BLACK);
    }

    public static void updatePreview(Context context, View preview, TextView label, int color) {
        applyColorPreview(context, preview, label, color);
    }

    /**
     * Tints the button with the colour, with text that stays readable on it.
     */
    public static void applyButtonColor(TextView button, int color) {
        button.setBackgroundTintList(ColorStateList.valueOf(color));
        button.setTextColor(isDark(color) ? Color.WHITE : Color.BLACK);
    }

    public static void tintButton(TextView button, int color) {
        applyButtonColor(button, color);
    }

    public static void applyColor(TextView button, int color) {
        applyButtonColor(button, color);
    }

    /**
     * Shows the picker starting from {@code color}. OK hands a valid colour to the callback and
     * closes; an invalid hex code shows the error and keeps the dialog open.
     */
    public static void showColorPicker(Activity activity, String title, int color, ValueCallback callback) {
        int[] result = {color};
        View[] selected = {null};
        int padding = dp(activity, 16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        FrameLayout preview = new FrameLayout(activity);
        TextView label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        preview.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(activity, 48)));
        root.addView(preview);

        TextView hint = new TextView(activity);
        hint.setText("Pick a colour or type its hex code");
        EditText input = new EditText(activity);
        input.setHint("#RRGGBB");
        TextView error = new TextView(activity);
        error.setText("Enter a colour such as #1E88E5");
        error.setTextColor(Color.RED);
        error.setVisibility(View.GONE);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(8);
        int size = dp(activity, 28);
        int margin = dp(activity, 4);
        for (int swatchColor : SWATCHES) {
            View swatch = new View(activity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setTag(swatchColor);
            boolean current = (swatchColor | 0xFF000000) == (color | 0xFF000000);
            styleSwatch(activity, swatch, swatchColor, current);
            if (current) {
                selected[0] = swatch;
            }
            swatch.setOnClickListener(new ViewSelectListener(selected, activity, result, swatchColor, input, preview, label, hint));
            grid.addView(swatch, params);
        }
        root.addView(grid);
        root.addView(hint);
        root.addView(input);
        root.addView(error);

        applyColorPreview(activity, preview, label, color);
        input.setText(toHexString(color));
        input.addTextChangedListener(new NumberInputWatcher(result, activity, preview, label, hint, selected));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(root)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Set after show so a bad code can keep the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PresetClickListener2(input, error, result, callback, dialog, 4));
    }

    public static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
