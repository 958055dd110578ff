/*
 * Fills the popup_parking fields from one walk of the view tree: mapBindings uses sViewsWithIds to
 * drop each of the fourteen id views into slots 1 to 14 of a 15-slot array, with the top
 * LinearLayout at slot 0, and the private constructor hands them to the parent in its own order.
 * The only state is mDirtyFlags, set by invalidateAll with a rebind request and reset by
 * executeBindings; hasPendingBindings just reads it.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables. A rebind only clears the dirty flag.
 */
public class PopupParkingBindingImpl extends PopupParkingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each slot number here must match the index the constructor below reads for that view;
        // changing one without the other puts a view into the wrong field or fails a cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameParking, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.addressParking, 3);
        sViewsWithIds.put(R.id.freePlacesParking, 4);
        sViewsWithIds.put(R.id.tariffParking, 5);
        sViewsWithIds.put(R.id.subscriptionContainer, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(R.id.parking, 9);
        sViewsWithIds.put(R.id.payContainer, 10);
        sViewsWithIds.put(R.id.titleParkingCard, 11);
        sViewsWithIds.put(R.id.payCardButton, 12);
        sViewsWithIds.put(R.id.buttonGetDirections, 13);
        sViewsWithIds.put(R.id.subscriptionsButton, 14);
    }

    public PopupParkingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PopupParkingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: addressParking is slot 3 but the first parameter,
        // buttonGetDirections is slot 13 but the second, and closeButton is slot 2 but the third.
        super(bindingComponent, root, 0, (TextView) bindings[3], (Button) bindings[13], (ImageButton) bindings[2], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[9], (Button) bindings[12], (LinearLayout) bindings[10], (LinearLayout) bindings[6], (Button) bindings[14], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[11]);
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
        // Reports success for any variable id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no tracked field changed, so field events never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
