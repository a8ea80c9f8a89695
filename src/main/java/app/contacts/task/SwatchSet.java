/*
 * Holds a list of ContactEntry swatches together with a targets list. It finds the entry with the
 * largest population when built, and looks entries up by CardStyle.
 */
package app.contacts.task;

import android.util.SparseBooleanArray;

import java.util.List;

public final class SwatchSet {
    public final List<ContactEntry> swatches;

    public static final CloseDialogListener FILTER = new CloseDialogListener();
    public final SparseBooleanArray flags;
    public final r.e_2 swatchMap;
    public final List targets;
    public final ContactEntry dominant;

    public SwatchSet(List<ContactEntry> swatches, List targets) {
        this.swatches = swatches;
        this.targets = targets;
        this.flags = new SparseBooleanArray();
        this.swatchMap = new r.e_2();
        int size = swatches.size();
        // Starting at Integer.MIN_VALUE with a strict comparison keeps the first of any tied
        // maxima; an empty list leaves dominant null.
        int max = Integer.MIN_VALUE;
        ContactEntry maxSwatch = null;
        for (int i = 0; i < size; i++) {
            ContactEntry swatch = swatches.get(i);
            if (swatch.population > max) {
                maxSwatch = swatch;
                max = swatch.population;
            }
        }
        this.dominant = maxSwatch;
    }

    /**
     * Returns the entry mapped to card_style, passing null as the fallback value.
     */
    public final ContactEntry getSwatch(CardStyle card_style) {
        return (ContactEntry) this.swatchMap.getOrDefault(card_style, null);
    }
}
