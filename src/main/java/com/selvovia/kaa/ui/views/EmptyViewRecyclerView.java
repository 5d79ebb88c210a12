/*
 * Extends RecyclerView to toggle a companion empty-state view and to publish whether the list can
 * still scroll. An observer registered on whichever adapter is set reacts to every change
 * notification by recomputing the empty state. For a LinearLayoutManager it also posts a check
 * that emits true when the last item is not fully visible. The empty view shows only while the
 * list is VISIBLE and the item count is at or below a threshold; otherwise it copies the list's
 * visibility.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EmptyViewRecyclerView extends RecyclerView {

    /**
     * The empty view shows while getItemCount() <= emptyThreshold; with the default 0 only an
     * empty adapter qualifies, while with 1 a single header row would still count as empty.
     */
    private int emptyThreshold = 0;
    private boolean shouldShowEmptyView = false;
    private View mEmptyView;
    private Handler handler;
    /**
     * BehaviorSubject replays the latest scroll flag to late subscribers; the serialized wrapper
     * lets onNext be called from more than one thread.
     */
    private final Subject<Boolean, Boolean> canScrollSubject = new SerializedSubject<>(BehaviorSubject.create());

    public EmptyViewRecyclerView(Context context) {
        super(context);
        init();
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        handler = new Handler();
    }

    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        private void onDataUpdate() {
            updateEmptyView();
            onDataChanged();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            onDataUpdate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onDataUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onDataUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onDataUpdate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onDataUpdate();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onDataUpdate();
        }
    };

    /**
     * Expects a non-null view, because setEmptyViewVisibility dereferences it immediately.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
        setEmptyViewVisibility(getVisibility());
    }

    private void setEmptyViewVisibility(int visibility) {
        if (visibility == VISIBLE) {
            mEmptyView.setVisibility(shouldShowEmptyView ? VISIBLE : GONE);
        } else {
            // Reads getVisibility() rather than the argument; when called from setVisibility the
            // two match because super.setVisibility has already run, so INVISIBLE or GONE passes
            // straight to the empty view.
            mEmptyView.setVisibility(getVisibility());
        }
    }

    public void setEmptyThreshold(int emptyThreshold) {
        this.emptyThreshold = emptyThreshold;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the observer off the old adapter before attaching it to the new one, so a replaced
        // adapter no longer triggers updates; the state is then recomputed at once because
        // swapping adapters sends no change notification.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        updateEmptyView();
        onDataChanged();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mEmptyView == null) {
            return;
        }
        setEmptyViewVisibility(visibility);
    }

    private void updateEmptyView() {
        if (mEmptyView != null && getAdapter() != null) {
            shouldShowEmptyView = getAdapter().getItemCount() <= emptyThreshold;
            setEmptyViewVisibility(getVisibility());
        }
    }

    private void onDataChanged() {
        if(getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            final int totalItems = layoutManager.getItemCount();
            // The item count is taken now, but visibility is checked in a posted task after the
            // pending layout pass has placed the rows. Example: with 10 items and last completely
            // visible position 6 it emits true, with position 9 it emits false, and with 0 items
            // it always emits false.
            handler.post(() -> {
                boolean canScroll = totalItems > 0 && layoutManager.findLastCompletelyVisibleItemPosition() != totalItems - 1;
                canScrollSubject.onNext(canScroll);
            });
        }
    }

    public Observable<Boolean> getScrollUpdates() {
        return canScrollSubject.asObservable();
    }

}
