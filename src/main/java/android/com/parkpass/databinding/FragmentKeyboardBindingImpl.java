/*
 * Builds the keyboard binding. mapBindings fills a thirteen-slot array with the root LinearLayout
 * and the twelve buttons whose ids sViewsWithIds lists. The private constructor then passes the
 * buttons on in the superclass's name order. invalidateAll schedules the first pass, and
 * hasPendingBindings returns false once that pass has run.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentKeyboardBindingImpl extends FragmentKeyboardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 12; the super call indexes by these numbers, so changing one without
     * the other puts a button in the wrong field.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a pass is pending from the start.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key1, 1);
        sViewsWithIds.put(R.id.key2, 2);
        sViewsWithIds.put(R.id.key3, 3);
        sViewsWithIds.put(R.id.key4, 4);
        sViewsWithIds.put(R.id.key5, 5);
        sViewsWithIds.put(R.id.key6, 6);
        sViewsWithIds.put(R.id.key7, 7);
        sViewsWithIds.put(R.id.key8, 8);
        sViewsWithIds.put(R.id.key9, 9);
        sViewsWithIds.put(R.id.keyHelp, 10);
        sViewsWithIds.put(R.id.key0, 11);
        sViewsWithIds.put(R.id.keyDelete, 12);
    }

    public FragmentKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus twelve ids, the highest being 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: key0 comes first alphabetically and R.id.key0 maps to 11, so it gets
        // bindings[11]; keyDelete gets bindings[12], and keyHelp, the last parameter, gets
        // bindings[10].
        super(bindingComponent, root, 0, (Button) bindings[11], (Button) bindings[1], (Button) bindings[2], (Button) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (Button) bindings[8], (Button) bindings[9], (Button) bindings[12], (Button) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to spot the root; setRootTag then records
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, once the flag has been set.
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

    /**
     * Returns true for any id while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable is registered, so no change ever triggers a rebind.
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
