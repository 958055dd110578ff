/*
 * Builds the binding for one history row with a LinearLayout root. A single mapping pass fills a
 * 12-slot array with the root and eleven id-bearing views, including two plain Views, two
 * ImageViews and a button, and the constructor casts them into HolderHistoryBinding. Dirty state
 * lives in one long under the instance lock: construction marks it dirty and requests a rebind,
 * and executeBindings only clears it.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class HolderHistoryBindingImpl extends HolderHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameParking, 1);
        sViewsWithIds.put(R.id.priceText, 2);
        sViewsWithIds.put(R.id.startImage, 3);
        sViewsWithIds.put(R.id.startTime, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.durationContainer, 6);
        sViewsWithIds.put(R.id.durationTime, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.endImage, 9);
        sViewsWithIds.put(R.id.endTime, 10);
        sViewsWithIds.put(R.id.payButton, 11);
    }

    public HolderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 12 equals one root slot plus the eleven mapped ids, from nameParking at 1
        // to payButton at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HolderHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the view ids, not slot order:
        // durationContainer from slot 6 comes first and startTime from slot 4 comes last.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (TextView) bindings[7], (ImageView) bindings[9], (TextView) bindings[10], (View) bindings[5], (View) bindings[8], (TextView) bindings[1], (Button) bindings[11], (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 rather than left at -1; any nonzero value means pending, and requestRebind
            // follows outside the lock.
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
