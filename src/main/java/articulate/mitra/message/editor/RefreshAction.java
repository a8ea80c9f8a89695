package articulate.mitra.message.editor;

/**
 * Scrolls the greeting image strip to one item (GreetingImageAdapter.scrollToItem). An index
 * outside the list, or a strip not attached yet, is ignored.
 */
public final class RefreshAction implements Runnable {
    public final GreetingImageAdapter adapter;
    public final int index;
    public final int kind;

    public RefreshAction(GreetingImageAdapter adapter, int index, int kind) {
        this.adapter = adapter;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (adapter.recyclerView != null && index >= 0 && index < adapter.items.size()) {
            adapter.recyclerView.smoothScrollToPosition(index);
        }
    }
}
