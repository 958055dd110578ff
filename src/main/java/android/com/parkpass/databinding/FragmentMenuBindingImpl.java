/*
 * Connects the menu layout's six id'd views to typed fields and keeps the dirty-flag cycle for a
 * layout that has no variables. The static table gives each view id a slot, mapBindings fills an
 * array from the view tree, and the private constructor casts those slots into the superclass
 * fields. mDirtyFlags is the only state: the constructor's invalidateAll sets it and requests a
 * rebind, and executeBindings resets it to 0, after which hasPendingBindings reports false.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.holders.MenuViewHolder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentMenuBindingImpl extends FragmentMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; slots start at 1 because index 0 holds the root
     * LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts nonzero so the binding counts as pending even before invalidateAll runs; only
     * executeBindings writes 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileMenu, 1);
        sViewsWithIds.put(R.id.cardMenu, 2);
        sViewsWithIds.put(R.id.subscriptionMenu, 3);
        sViewsWithIds.put(R.id.settingsMenu, 4);
        sViewsWithIds.put(R.id.aboutMenu, 5);
        sViewsWithIds.put(R.id.helpMenu, 6);
    }

    public FragmentMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 7 covers the six mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in superclass parameter order, not table order: aboutMenu sits in slot 5, so
        // bindings[5] is passed first. A view of another type makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0, (MenuViewHolder) bindings[5], (MenuViewHolder) bindings[2], (MenuViewHolder) bindings[6], (MenuViewHolder) bindings[1], (MenuViewHolder) bindings[4], (MenuViewHolder) bindings[3]);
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
