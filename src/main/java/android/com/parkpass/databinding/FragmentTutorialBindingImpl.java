/*
 * Finds the tutorial image and text views with mapBindings and passes them to
 * FragmentTutorialBinding. Nothing is bound: the layout has no variables, so setVariable keeps
 * nothing and executeBindings merely clears the dirty flag. The constructor tags the root with
 * this binding and then calls invalidateAll, which schedules that flag-clearing pass.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: imageTutorial goes to 1 and textTutorial to 2, with slot 0 left
     * for the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks the binding as dirty until its first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageTutorial, 1);
        sViewsWithIds.put(R.id.textTutorial, 2);
    }

    public FragmentTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots hold the root plus the two registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag, which mapBindings needed only to identify the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so lookups from that view find it.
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
        // Any variable id is accepted and ignored, because nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since there are no expressions to run.
            this.mDirtyFlags = 0;
        }
    }
}
