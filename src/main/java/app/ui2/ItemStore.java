/*
 * Holds a fixed identifier and a replaceable MessageField state for a store node that always
 * reports itself as a non-leaf, and looks up children through its cache field, which is set to
 * null.
 */
package app.ui2;

import java.util.HashMap;

public class ItemStore implements model.StoreNode {
    public final ids.Identifier identifier = new ids.Identifier();

    public MessageField state = MessageField.DEFAULT;

    public final HashMap cache = null;

    public ItemStore() {}

    @Override
    public void setState(MessageField field) {
        state = field;

    }

    @Override
    public final ids.Identifier getId() {
        return identifier;
    }

    @Override
    public MessageField getState() {
        return state;
    }

    @Override
    public final HashMap getCache() {
        return cache;
    }

    /**
     * Casts the cache entry for the given field to CardLayout; with a null cache, as this class
     * sets it, the lookup returns null without touching any map.
     */
    @Override
    public final CardLayout getChild(MessageField messageFilter) {
        if (this.cache != null) {
            return (CardLayout) this.cache.get(messageFilter);
        } else {
            return null;
        }
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

}
