/*
 * Turns an inflated fragment_input_code tree into FragmentInputCodeBinding. mapBindings places the
 * root LinearLayout in slot 0 and the nine id views in slots 1 to 9, and the private constructor
 * passes those slots to the superclass in name order. The layout binds no variables and watches no
 * fields. As a result, invalidateAll only raises mDirtyFlags and schedules a pass, and
 * executeBindings only lowers it.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_input_code, a layout with no variables.
 */
public class FragmentInputCodeBindingImpl extends FragmentInputCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots; the largest slot, 9, sets the array size of 10 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The initial -1 sets every bit, so a pending pass is reported even before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hintInputCode, 1);
        sViewsWithIds.put(R.id.titlePhoneNumber, 2);
        sViewsWithIds.put(R.id.codesContainer, 3);
        sViewsWithIds.put(R.id.code1, 4);
        sViewsWithIds.put(R.id.code2, 5);
        sViewsWithIds.put(R.id.code3, 6);
        sViewsWithIds.put(R.id.code4, 7);
        sViewsWithIds.put(R.id.code5, 8);
        sViewsWithIds.put(R.id.resendCode, 9);
    }

    public FragmentInputCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentInputCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: code1 is the first parameter and R.id.code1 maps to 4, so it gets bindings[4];
        // titlePhoneNumber comes last alphabetically and gets bindings[2].
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (LinearLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognize the root; setRootTag then
        // records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass; because nothing is bound, that pass just resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The pass is requested outside the lock, after the flag write has finished.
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

    /**
     * Returns false because no observable is registered, so no change can trigger a rebind.
     */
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
