/*
 * Builds the subscription purchase binding from an inflated tree. One mapping pass fills an array
 * with the ScrollView root and eleven id-bearing views, which the constructor casts and passes to
 * the typed base. A single dirty flag, read and written under the instance lock, tracks whether a
 * rebind is pending: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentSubscriptionBuyBindingImpl extends FragmentSubscriptionBuyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding already counts as pending before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.parking, 3);
        sViewsWithIds.put(R.id.durationTitle, 4);
        sViewsWithIds.put(R.id.durationValue, 5);
        sViewsWithIds.put(R.id.sumTitle, 6);
        sViewsWithIds.put(R.id.sumValue, 7);
        sViewsWithIds.put(R.id.cardTitle, 8);
        sViewsWithIds.put(R.id.cardValue, 9);
        sViewsWithIds.put(R.id.autoTitle, 10);
        sViewsWithIds.put(R.id.payButton, 11);
    }

    public FragmentSubscriptionBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: the root in slot 0 plus the eleven ids in the map, with
        // payButton, for example, at slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the base's alphabetical parameter order, so slot 10, the
        // autoTitle Switch, comes first. A layout element of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (Switch) bindings[10], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (Button) bindings[11], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[1]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Accepts any variable id although none is stored, so setting a variable has no visible
        // effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
