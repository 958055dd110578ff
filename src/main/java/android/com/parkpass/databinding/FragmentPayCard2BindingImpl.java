/*
 * Builds the pay-card-2 binding from an inflated tree. The static table places eleven view ids in
 * slots 1 to 11, mapBindings fills a 12-slot array, and the private constructor casts each slot to
 * the view type its superclass field expects. There are no variables, so a rebind only moves
 * mDirtyFlags from 1 back to 0.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentPayCard2BindingImpl extends FragmentPayCard2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the table order, from title in slot 1 to contractLink in slot 11.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.titleSum, 2);
        sViewsWithIds.put(R.id.sum, 3);
        sViewsWithIds.put(R.id.titleParing, 4);
        sViewsWithIds.put(R.id.valueParking, 5);
        sViewsWithIds.put(R.id.titleCardNumber, 6);
        sViewsWithIds.put(R.id.valueCardNumber, 7);
        sViewsWithIds.put(R.id.titleDuration, 8);
        sViewsWithIds.put(R.id.valueDuration, 9);
        sViewsWithIds.put(R.id.payButton, 10);
        sViewsWithIds.put(R.id.contractLink, 11);
    }

    public FragmentPayCard2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots = 11 mapped ids + the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentPayCard2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contractLink, in slot 11, is passed first and valueParking, in slot 5, last. The casts
        // are all TextView except the Button in slot 10, so an index pointing at the wrong
        // TextView is not caught here.
        super(bindingComponent, root, 0, (TextView) bindings[11], (Button) bindings[10], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Sets up a later rebind; the flag stays 1 until executeBindings runs.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
