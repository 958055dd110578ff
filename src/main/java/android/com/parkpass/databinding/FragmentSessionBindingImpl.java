/*
 * Builds the session binding from an inflated tree whose root is a FrameLayout. The static table
 * gives the 32 view ids slots 1 to 32, mapBindings fills a 33-slot array, and the private
 * constructor casts every slot into the superclass field that matches it. There are no variables,
 * so the binding only tracks whether a rebind is pending: invalidateAll sets mDirtyFlags to 1 and
 * requests a rebind, and executeBindings sets it back to 0.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentSessionBindingImpl extends FragmentSessionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; reads and writes happen under the instance lock so that a
     * change made on one thread is seen on another.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Slot numbers follow table order, from mainSessionContainer in slot 1 to subsButton in
        // slot 32, and each must match the index used in the superclass call below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainSessionContainer, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.nameParking, 3);
        sViewsWithIds.put(R.id.timeParking, 4);
        sViewsWithIds.put(R.id.debtParking, 5);
        sViewsWithIds.put(R.id.debtContainer, 6);
        sViewsWithIds.put(R.id.helpButton, 7);
        sViewsWithIds.put(R.id.payButton, 8);
        sViewsWithIds.put(R.id.debtPayProgressContainer, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.hintContainer, 11);
        sViewsWithIds.put(R.id.moreButton, 12);
        sViewsWithIds.put(R.id.offlineContainer, 13);
        sViewsWithIds.put(R.id.statusContainer, 14);
        sViewsWithIds.put(R.id.textStatus, 15);
        sViewsWithIds.put(R.id.collapseButton, 16);
        sViewsWithIds.put(R.id.collapseImage, 17);
        sViewsWithIds.put(R.id.detailContainer, 18);
        sViewsWithIds.put(R.id.addressText, 19);
        sViewsWithIds.put(R.id.timeEnterText, 20);
        sViewsWithIds.put(R.id.tariffText, 21);
        sViewsWithIds.put(R.id.activeSubscriptionContainer, 22);
        sViewsWithIds.put(R.id.title, 23);
        sViewsWithIds.put(R.id.description, 24);
        sViewsWithIds.put(R.id.parking, 25);
        sViewsWithIds.put(R.id.complainButton, 26);
        sViewsWithIds.put(R.id.endSessionButton, 27);
        sViewsWithIds.put(R.id.subscriptionContainer, 28);
        sViewsWithIds.put(R.id.collapseSubsButton, 29);
        sViewsWithIds.put(R.id.collapseSubsImage, 30);
        sViewsWithIds.put(R.id.subsContainer, 31);
        sViewsWithIds.put(R.id.subsButton, 32);
    }

    public FragmentSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots = 32 mapped ids + the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass parameter order, not slot order:
        // activeSubscriptionContainer, in slot 22, goes first and title, in slot 23, goes last,
        // while mainSessionContainer, in slot 1, is the sixteenth argument. A view whose type
        // differs from its cast, for example a progressBar that is not a ProgressWheel, throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[22], (TextView) bindings[19], (LinearLayout) bindings[16], (ImageView) bindings[17], (LinearLayout) bindings[29], (ImageView) bindings[30], (Button) bindings[26], (LinearLayout) bindings[6], (TextView) bindings[5], (LinearLayout) bindings[9], (TextView) bindings[24], (LinearLayout) bindings[18], (Button) bindings[27], (Button) bindings[7], (LinearLayout) bindings[11], (LinearLayout) bindings[1], (Button) bindings[12], (TextView) bindings[3], (LinearLayout) bindings[13], (TextView) bindings[25], (Button) bindings[8], (ProgressWheel) bindings[10], (LinearLayout) bindings[14], (Button) bindings[32], (LinearLayout) bindings[31], (LinearLayout) bindings[28], (SwipeRefreshLayout) bindings[2], (TextView) bindings[21], (TextView) bindings[15], (TextView) bindings[20], (TextView) bindings[4], (TextView) bindings[23]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding stays pending until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // Any variableId is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does; hasPendingBindings then returns false until
            // the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
