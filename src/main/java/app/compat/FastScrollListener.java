package app.compat;

import android.widget.AbsListView;

import articulate.mitra.message.activity.Business_category;

/**
 * Scroll listener of the business category grid (kind 1). The grid's own fast scroller does the
 * work; the screen reacts to no scroll event itself.
 */
public final class FastScrollListener implements AbsListView.OnScrollListener {
    public final Business_category activity;
    public final int kind;

    public FastScrollListener(Business_category activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
