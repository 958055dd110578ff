/*
 * Finds the account screen's sixteen named views in one walk under a ScrollView root and passes
 * them to FragmentAccountBinding in its constructor's order. Without variables or observed fields
 * no view is ever written. mDirtyFlags alone tracks pending work: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reads it, each under this object's lock.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_account, a layout with no variables.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table following layout order, profileImage at 1 through saveButton at 16; slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImage, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.idText, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.nameButton, 5);
        sViewsWithIds.put(R.id.lastNameText, 6);
        sViewsWithIds.put(R.id.lastNameButton, 7);
        sViewsWithIds.put(R.id.emailText, 8);
        sViewsWithIds.put(R.id.emailButton, 9);
        sViewsWithIds.put(R.id.textEmailHint, 10);
        sViewsWithIds.put(R.id.phoneText, 11);
        sViewsWithIds.put(R.id.phoneButton, 12);
        sViewsWithIds.put(R.id.editButton, 13);
        sViewsWithIds.put(R.id.saveContainer, 14);
        sViewsWithIds.put(R.id.cancelButton, 15);
        sViewsWithIds.put(R.id.saveButton, 16);
    }

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 is the root slot plus the sixteen registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into alphabetical parameters: cancelButton is bindings[15],
        // editButton bindings[13], profileImage bindings[1], and textEmailHint, last, is
        // bindings[10]. Because many views share a type, a mismatch here would silently bind the
        // wrong view rather than throw.
        super(bindingComponent, root, 0, (Button) bindings[15], (Button) bindings[13], (ImageView) bindings[9], (EditText) bindings[8], (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[7], (EditText) bindings[6], (ImageView) bindings[5], (EditText) bindings[4], (ImageView) bindings[12], (EditText) bindings[11], (ImageView) bindings[1], (Button) bindings[16], (LinearLayout) bindings[14], (TextView) bindings[10]);
        // Slot 0 is the ScrollView that roots the layout.
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the plain tag mapBindings used to find the root; setRootTag then attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the single pass that brings it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Done after leaving the synchronized block; requestRebind defers the actual pass.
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
        // Accepts and discards any variable and reports success, since the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the dirty flag; there are no bound expressions.
            this.mDirtyFlags = 0;
        }
    }
}
