/*
 * Wires the picker, indicator and next button of the inflated R.layout.activity_tutorial into
 * ActivityTutorialBinding, and runs a rebind cycle that has nothing to bind. mapBindings fills a
 * four-slot array once in the public constructor. The private constructor casts the slots into the
 * superclass fields and the root LinearLayout. invalidateAll then sets mDirtyFlags and requests a
 * rebind, which executeBindings answers by clearing the flag.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binding for R.layout.activity_tutorial, a layout with no variables.
 */
public class ActivityTutorialBindingImpl extends ActivityTutorialBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        // Slot 0 is the root, so the array length is 4. The constructor reads slot 2 as indicator,
        // 3 as nextButton and 1 as picker, following the superclass parameter order rather than
        // this numbering.
        sViewsWithIds.put(R.id.nextButton, 3);
    }

    public ActivityTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (IndicatorView) bindings[2], (Button) bindings[3], (DiscreteScrollView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than calling it, so mDirtyFlags stays 1 and
        // hasPendingBindings returns true until the rebind runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
