// Stand-in for discrete-scrollview's DiscreteScrollView: a horizontal RecyclerView that snaps one item to its centre, reports the current item and the scroll between items, and transforms its items by their place.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        // scrollPosition: how far (0..1) the scroll has gone from currentPosition to newPosition,
        // negative when newPosition lies before it.
        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem = NO_POSITION;
    private int reportedItem = NO_POSITION;

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Always horizontal here; the library's view can also scroll vertically through
        // setOrientation.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = NO_POSITION;
        reportedItem = NO_POSITION;
        if (adapter != null) {
            // New data is reported again once laid out.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    reportedItem = NO_POSITION;
                }
            });
        }
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        scrollListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Scrolls until the item stands in the centre.
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding as wide as the room beside one item lets the first and last items reach the
        // centre.
        View child = getChildAt(0);
        if (child != null) {
            int padding = Math.max(0, (getWidth() - getLayoutManager().getDecoratedMeasuredWidth(child)) / 2);
            if (padding != getPaddingLeft()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                // Laid out again after this pass, with the current item at the centre.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(Math.max(0, currentItem));
                    }
                });
            }
        }
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        currentItem = count == 0 ? NO_POSITION : Math.max(0, Math.min(currentItem, count - 1));
        transformItems();
        post(new Runnable() {
            @Override
            public void run() {
                reportCurrentItem();
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
        View current = getLayoutManager().findViewByPosition(currentItem);
        if (current == null || current.getWidth() == 0) return;
        float offset = (getWidth() / 2f - (current.getLeft() + current.getRight()) / 2f) / current.getWidth();
        int next = offset > 0 ? currentItem + 1 : currentItem - 1;
        if (offset == 0 || next < 0 || next >= getAdapter().getItemCount()) return;
        for (ScrollListener listener : scrollListeners) {
            listener.onScroll(Math.max(-1, Math.min(1, offset)), currentItem, next,
                    findViewHolderForAdapterPosition(currentItem), findViewHolderForAdapterPosition(next));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snapped = snapHelper.findSnapView(getLayoutManager());
            if (snapped != null) {
                currentItem = getChildAdapterPosition(snapped);
                reportCurrentItem();
            }
        }
    }

    private void reportCurrentItem() {
        if (currentItem == reportedItem) return;
        reportedItem = currentItem;
        ViewHolder holder = currentItem == NO_POSITION ? null : findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    private void transformItems() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float position = ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1, Math.min(1, position)));
        }
    }
}
