/*
 * Finds the session screen's fourteen named views in a single walk under a ScrollView root and
 * passes them to FragmentAboutSessionBinding in its constructor's order. The layout binds no
 * variables and observes no fields, so the binding pass writes nothing to views. mDirtyFlags is
 * the only state: invalidateAll sets it to 1, executeBindings clears it to 0, and
 * hasPendingBindings reads it, always under this object's lock.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_about_session, a layout with no variables.
 */
public class FragmentAboutSessionBindingImpl extends FragmentAboutSessionBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: each id's value is its index in the bindings array, following
     * layout order from nameParking at 1 to closeButton at 14.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set initially, so the binding reports pending work from construction.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameParking, 1);
        sViewsWithIds.put(R.id.addressText, 2);
        sViewsWithIds.put(R.id.timeParking, 3);
        sViewsWithIds.put(R.id.timeEnterText, 4);
        sViewsWithIds.put(R.id.exitText, 5);
        sViewsWithIds.put(R.id.debtParking, 6);
        sViewsWithIds.put(R.id.tariffText, 7);
        sViewsWithIds.put(R.id.payContainer, 8);
        sViewsWithIds.put(R.id.payButton, 9);
        sViewsWithIds.put(R.id.resumeSessionContainer, 10);
        sViewsWithIds.put(R.id.reopenButton, 11);
        sViewsWithIds.put(R.id.sendBillButton, 12);
        sViewsWithIds.put(R.id.complainButton, 13);
        sViewsWithIds.put(R.id.closeButton, 14);
    }

    public FragmentAboutSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the root slot 0 plus the fourteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentAboutSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into the parent's alphabetical parameters: addressText comes
        // first but is bindings[2], closeButton second is bindings[14], and timeParking last is
        // bindings[3]. An edit to the slot table must be mirrored here.
        super(bindingComponent, root, 0, (TextView) bindings[2], (Button) bindings[14], (Button) bindings[13], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[1], (Button) bindings[9], (LinearLayout) bindings[8], (Button) bindings[11], (LinearLayout) bindings[10], (Button) bindings[12], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[3]);
        // Slot 0 holds the root, a ScrollView here rather than a LinearLayout.
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's plain tag after mapBindings has used it; setRootTag then associates
        // this binding with the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one executeBindings pass, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested outside the lock; requestRebind only schedules the pass.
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
        // Any variable id and value is accepted and dropped, with success reported.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always declines a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the pass does, as nothing is bound to views.
            this.mDirtyFlags = 0;
        }
    }
}
