/*
 * Forwards each swipe reported by SwipeItemTouchHelperCallback to a shared Listener, adding the
 * fixed source id given at construction. This lets a single listener tell apart swipes coming from
 * different bound views.
 */
package android.com.parkpass.generated.callback;

import android.com.parkpass.views.SwipeItemTouchHelperCallback;

// Callback for databinding.
public final class OnItemSwipeListener implements SwipeItemTouchHelperCallback.OnItemSwipeListener {
    final Listener mListener;
    final int mSourceId;

    public OnItemSwipeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onItemSwiped(int index) {
        this.mListener._internalCallbackOnItemSwiped(mSourceId , index);
    }

    /**
     * Listener interface for {@link OnItemSwipeListener}.
     */
    public interface Listener {
        void _internalCallbackOnItemSwiped(int id, int index);
    }
}
