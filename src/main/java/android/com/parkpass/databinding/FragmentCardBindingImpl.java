/*
 * Fills FragmentCardBinding for the card layout and turns item swipes on its RecyclerView into
 * calls on the handler variable. The constructor creates two OnItemSwipeListener instances with
 * source ids 1 and 2. The first executeBindings hands them, together with the delete icon, two
 * labels and two colors, to BindingAdapter.setItemSwipeToRecyclerView. A swipe comes back through
 * _internalCallbackOnItemSwiped with its source id, which reads mHandler at that moment, so
 * setting or replacing the handler later needs no rebinding of the list. Dirty bits are read and
 * written under synchronized(this).
 */
package android.com.parkpass.databinding;

import android.com.parkpass.BR;
import android.com.parkpass.R;
import android.com.parkpass.generated.callback.OnItemSwipeListener;
import android.com.parkpass.views.SwipeHandler;
import android.com.parkpass.views.SwipeItemTouchHelperCallback;
import android.com.parkpass.views.adapters.BindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.fragment_card. The list's swipes go through callback 1 (left) and 2 (right)
 * to the handler variable.
 */
public class FragmentCardBindingImpl extends FragmentCardBinding implements OnItemSwipeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the handler, bit 2 the first binding.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final SwipeItemTouchHelperCallback.OnItemSwipeListener mCallback1;
    @Nullable
    private final SwipeItemTouchHelperCallback.OnItemSwipeListener mCallback2;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonAddCard, 2);
        sViewsWithIds.put(R.id.noCardContainer, 3);
        sViewsWithIds.put(R.id.hintNoCard, 4);
    }

    public FragmentCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root at 0, the RecyclerView at 1, and the three id-mapped
        // views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // recyclerView is found by its tag binding_1, not by id.
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[3], (RecyclerView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that was used to locate the list, just as the root's tag is cleared
        // above.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Both callbacks exist before invalidateAll queues the first pass, which passes them on to
        // the swipe adapter.
        this.mCallback1 = new OnItemSwipeListener(this, 1);
        this.mCallback2 = new OnItemSwipeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites the flags rather than ORing them, and it leaves out the
            // handler bit, so a full invalidation only re-runs the swipe setup.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.handler == variableId) {
            setHandler((SwipeHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable SwipeHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // For example, after the first pass setHandler leaves the flags at 1. executeBindings
            // then sees 1 & 2 == 0 and skips the RecyclerView setup.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means bits set while a pass runs stay for the
            // next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The swipe helper is attached once; the callbacks read the handler when a swipe happens.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapter.setItemSwipeToRecyclerView(this.recyclerView, true,
                    getDrawableFromResource(this.recyclerView, R.drawable.ic_delete),
                    this.recyclerView.getResources().getString(R.string.label_make_default),
                    this.recyclerView.getResources().getString(R.string.action_delete_card),
                    getColorFromResource(this.recyclerView, R.color.colorGreen),
                    getColorFromResource(this.recyclerView, R.color.colorRed),
                    this.mCallback1, this.mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnItemSwiped(int sourceId, int index) {
        // The handler is read once into a local, so a setHandler(null) from another thread between
        // the check and the call cannot cause a NullPointerException.
        SwipeHandler handler = this.mHandler;
        if (handler == null) {
            // Swipes that arrive while no handler is set are dropped.
            return;
        }
        // Source ids other than 1 and 2 do nothing.
        switch (sourceId) {
            case 1:
                handler.onItemSwipedLeft(index);
                break;
            case 2:
                handler.onItemSwipedRight(index);
                break;
        }
    }
}
