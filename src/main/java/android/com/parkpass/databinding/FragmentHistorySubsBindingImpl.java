/*
 * Connects the fragment_history_subs view tree to its typed binding. The public constructor has
 * mapBindings collect the root plus the three views listed in sViewsWithIds into an array, and the
 * private constructor hands them to the superclass by index. The layout has no variables or
 * observed fields, so the dirty flag is the only state. invalidateAll sets that flag and schedules
 * a rebind, and executeBindings only clears it.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.fragment_history_subs, a layout with no variables.
 */
public class FragmentHistorySubsBindingImpl extends FragmentHistorySubsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.noHistoryContainer, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    public FragmentHistorySubsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root in slot 0 plus the three ids, which is the highest slot in
        // sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentHistorySubsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes come from sViewsWithIds: slot 2 is R.id.noHistoryContainer, 3 is
        // R.id.progress and 1 is R.id.recyclerView; the 0 means no fields are observed.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ProgressBar) bindings[3], (RecyclerView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag that mapBindings used to find the root; setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first pass; because executeBindings sets nothing,
        // that pass only resets the flag.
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
