/*
 * Each method reads the three slots in its own way, so an instance must be used only through the
 * methods that match how it was filled: state is a search cursor for the sparse lookup, a call
 * counter for the string pool, and the last resolved color for the color methods.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared holder whose three slots are used differently depending on how it was built:
 * complex color, sync-frame seeker, listener dispatcher, keyed sparse lookup or string pool.
 */
public final class GradientColor {
    public Object storage;
    public Object source;
    public int state;

    public GradientColor(int state, Object storage, Object source) {
        this.storage = storage;
        this.source = source;
        this.state = state;
    }

    public GradientColor() {}

    /**
     * Returns the value whose key is the largest not above i (index 0 if i is below every key),
     * stepping the cursor from where the last query left it. With keys 0, 10, 20, cursor 0 and i =
     * 15, the forward loop stops at index 1 and gives key 10's value.
     */
    public final Object getValueForKey(int i) {
        if (this.state == -1) {
            this.state = 0;
        }
        while (true) {
            int current = this.state;
            if (current <= 0 || i >= ((SparseArray) this.storage).keyAt(current)) {
                break;
            }
            this.state--;
        }
        while (this.state < ((SparseArray) this.storage).size() - 1 && i >= ((SparseArray) this.storage).keyAt(this.state + 1)) {
            this.state++;
        }
        return ((SparseArray) this.storage).valueAt(this.state);
    }

    public final int internString(String str) {
        Integer num = (Integer) ((HashMap) this.storage).get(str);
        if (num == null) {
            // New ids equal the map size, so they run 0, 1, 2 and match each string's index in the
            // list; state counts every call, duplicates included.
            num = new Integer(((HashMap) this.storage).size());
            ((HashMap) this.storage).put(str, num);
            ((ArrayList) this.source).add(str);
        }
        this.state++;
        return num.intValue();
    }

    public final boolean isStateful2() {
        Shader shader = (Shader) this.storage;
        if (shader != null) {
            return false;
        }
        ColorStateList colorStateList = (ColorStateList) this.source;
        if (colorStateList != null && colorStateList.isStateful()) {
            return true;
        }
        return false;
    }

    /**
     * state holds the current color; this returns true only when the color resolved for the state
     * set, falling back to the list's default, differs from it.
     */
    public final boolean onStateChange(int[] iArr) {
        if (isStateful2()) {
            ColorStateList colorStateList = (ColorStateList) this.source;
            int colorForState = colorStateList.getColorForState(iArr, colorStateList.getDefaultColor());
            if (colorForState != this.state) {
                this.state = colorForState;
                return true;
            }
        }
        return false;
    }

}
