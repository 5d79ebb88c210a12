/*
 * Requests pages from a subclass while a RecyclerView with a linear layout scrolls. A page is
 * requested when the first visible item comes within five items of the last screenful. A loading
 * flag then blocks further requests until the item count grows past the count seen before. reset
 * restarts from page 0.
 */
package com.selvovia.kaa.ui.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PagingRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private static final int VISIBLE_THRESHOLD = 5;

    public PagingRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // If a page adds no items, the count never grows, loading stays true and no further
            // page is requested until reset.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: 40 items, 8 visible, first visible at 27 gives 40 - 8 = 32 <= 27 + 5 = 32, so
        // page currentPage + 1 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = true;
    }
}
