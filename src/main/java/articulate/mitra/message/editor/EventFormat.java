/*
 * Holds zero-based column positions found in a comma-separated header that begins with "Format:",
 * one for each recognised name (layer, start, end, style, text), plus how many columns the header
 * has. parseFormatLine builds it and returns null when a required column is absent.
 */
package articulate.mitra.message.editor;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.common.base.Ascii;

public final class EventFormat {
    public final int layer;
    public final int start;
    public final int end;
    public final int styleIndex;
    public final int textIndex;
    public final int fieldCount;

    public EventFormat(int layer, int start, int end, int styleIndex, int textIndex, int fieldCount) {
        this.layer = layer;
        this.start = start;
        this.end = end;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    public static EventFormat createDefault() {
        int background = Color.argb(247, 255, 255, 255);
        Color.argb(45, 0, 0, 0);
        return new EventFormat(
                background,
                Color.rgb(242, 140, 0),
                Color.rgb(18, 44, 56),
                Color.rgb(80, 101, 110),
                Color.rgb(21, 154, 132),
                Color.rgb(43, 145, 151)
        );
    }

    /**
     * Throws IllegalArgumentException unless the line starts with "Format:", then drops those
     * seven characters and splits on commas. Names are trimmed and lowercased, so " Start" and
     * "START" both match. A repeated name keeps its last index, and unknown names are ignored.
     * Example: "Format: Layer, Start, End, Style, Text" gives layer 0, start 1, end 2, style 3,
     * text 4 and fieldCount 5.
     */
    public static EventFormat parseFormatLine(String line) {
        com.google.common.base.Preconditions.checkArgument(line.startsWith("Format:"));
        String[] fields = TextUtils.split(line.substring(7), ",");
        int layer = -1;
        int start = -1;
        int end = -1;
        int style = -1;
        int text = -1;

        for (int i = 0; i < fields.length; i++) {
            String key = Ascii.toLowerCase(fields[i].trim());
            switch (key) {
                case "text" -> text = i;
                case "start" -> start = i;
                case "end" -> end = i;
                case "layer" -> layer = i;
                case "style" -> style = i;
                default -> {
                }
            }
        }

        // Start, end and text are required, while layer and style may stay -1.
        return start != -1 && end != -1 && text != -1 ? new EventFormat(layer, start, end, style, text, fields.length) : null;
    }
}
