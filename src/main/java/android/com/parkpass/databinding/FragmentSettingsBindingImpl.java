/*
 * Builds the settings binding from an inflated tree whose root is a FrameLayout. The static table
 * places ten view ids in slots 1 to 10, mapBindings fills an 11-slot array from the tree, and the
 * private constructor casts each slot into its superclass field. There are no variables; the only
 * state is mDirtyFlags, which invalidateAll sets to 1 and executeBindings clears to 0.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Slot numbers follow table order, from accountButton in slot 1 to progress in slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accountButton, 1);
        sViewsWithIds.put(R.id.profileImage, 2);
        sViewsWithIds.put(R.id.nameAccount, 3);
        sViewsWithIds.put(R.id.contactsAccount, 4);
        sViewsWithIds.put(R.id.yandexNavigator, 5);
        sViewsWithIds.put(R.id.googleNavigator, 6);
        sViewsWithIds.put(R.id.logsButton, 7);
        sViewsWithIds.put(R.id.suspendContainer, 8);
        sViewsWithIds.put(R.id.stopSessionButton, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots = ten mapped ids + the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass parameter order, so accountButton, in slot 1, goes first,
        // and the CheckBox in slot 6 comes before the one in slot 5. A layout view of another type
        // makes its cast throw ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[4], (CheckBox) bindings[6], (Button) bindings[7], (TextView) bindings[3], (ImageView) bindings[2], (ProgressBar) bindings[10], (Button) bindings[9], (LinearLayout) bindings[8], (CheckBox) bindings[5]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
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
        // Returns true for any variableId and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole rebind; hasPendingBindings then returns false until
            // the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
