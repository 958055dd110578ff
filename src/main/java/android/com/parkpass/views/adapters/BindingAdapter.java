/*
 * Static helper that adds swipe gestures to a RecyclerView. It builds a
 * SwipeItemTouchHelperCallback from the given colours, texts, drawable and per-side listeners,
 * wraps it in an ItemTouchHelper and attaches that helper to the list.
 */
package android.com.parkpass.views.adapters;

import android.com.parkpass.views.SwipeItemTouchHelperCallback;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BindingAdapter {

    public static void setItemSwipeToRecyclerView(RecyclerView recyclerView, boolean value, Drawable delete, String textLeft, String textRight,
                                                  int bgColorLeft, int bgColorRight, SwipeItemTouchHelperCallback.OnItemSwipeListener leftSwipe,
                                                  SwipeItemTouchHelperCallback.OnItemSwipeListener rightSwipe) {
        // The builder gets 0 as its first argument and LEFT|RIGHT as its second. The delete
        // drawable goes only to the right-swipe side, and the context comes from the RecyclerView
        // itself.
        SwipeItemTouchHelperCallback callback =
                new SwipeItemTouchHelperCallback.Builder(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
                        .bgColorSwipeLeft(bgColorLeft)
                        .bgColorSwipeRight(bgColorRight)
                        .drawableSwipeRight(delete)
                        .setSwipeEnabled(value)
                        .onItemSwipeLeftListener(leftSwipe)
                        .onItemSwipeRightListener(rightSwipe)
                        .setContext(recyclerView.getContext())
                        .setLeftText(textLeft)
                        .setRightText(textRight)
                        .build();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        // Without this attach the callback is built but never receives touch events.
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }


}
