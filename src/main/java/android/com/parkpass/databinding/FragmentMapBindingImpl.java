/*
 * Builds FragmentMapBinding for an inflated fragment_map tree. mapBindings gathers the root
 * FrameLayout and the eight id views into a nine-slot array, and the private constructor passes
 * each slot to the superclass in its name order. Because nothing is bound, invalidateAll and
 * executeBindings only raise and lower mDirtyFlags.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots 1 to 8; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The initial -1 sets every bit, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.zoomButtonContainer, 2);
        sViewsWithIds.put(R.id.zoomPlusButton, 3);
        sViewsWithIds.put(R.id.zoomMinusButton, 4);
        sViewsWithIds.put(R.id.myLocationButton, 5);
        sViewsWithIds.put(R.id.deviceImage, 6);
        sViewsWithIds.put(R.id.deviceCount, 7);
        sViewsWithIds.put(R.id.sessionFragment, 8);
    }

    public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: deviceCount, the first parameter, maps to 7 and gets bindings[7]; slot 1 is
        // cast to MapView, so if the view with R.id.mapView is not a MapView, construction fails
        // with ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[7], (ImageView) bindings[6], (MapView) bindings[1], (ImageButton) bindings[5], (FrameLayout) bindings[8], (LinearLayout) bindings[2], (Button) bindings[4], (Button) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the plain tag that mapBindings used to find the root; setRootTag then stores
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flag.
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

    /**
     * Accepts any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock is all a pass does; hasPendingBindings then returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
