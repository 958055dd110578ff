/*
 * Looks up all twenty views of fragment_subscriptions_my in one pass over the inflated tree and
 * gives them to FragmentSubscriptionsMyBinding. The layout declares no variables, so setVariable
 * stores nothing, onFieldChange never reacts, and executeBindings only clears the dirty flag that
 * invalidateAll set. The order inside the constructor matters: the views are mapped, the root tag
 * is cleared, the root is tagged with this binding, and only then is a rebind requested.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FragmentSubscriptionsMyBindingImpl extends FragmentSubscriptionsMyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each view id a fixed slot, from 1 for parkingTitle to 20 for image; slot 0 stays
     * reserved for the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings reports true until the first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parkingTitle, 1);
        sViewsWithIds.put(R.id.picker, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.status_title, 4);
        sViewsWithIds.put(R.id.status_value, 5);
        sViewsWithIds.put(R.id.bought_container, 6);
        sViewsWithIds.put(R.id.bought_title, 7);
        sViewsWithIds.put(R.id.bought_value, 8);
        sViewsWithIds.put(R.id.sum_container, 9);
        sViewsWithIds.put(R.id.sum_title, 10);
        sViewsWithIds.put(R.id.sum_value, 11);
        sViewsWithIds.put(R.id.prolong_container, 12);
        sViewsWithIds.put(R.id.prolong_title, 13);
        sViewsWithIds.put(R.id.next_prolong, 14);
        sViewsWithIds.put(R.id.prolong_switch, 15);
        sViewsWithIds.put(R.id.info_container, 16);
        sViewsWithIds.put(R.id.info, 17);
        sViewsWithIds.put(R.id.pay_button, 18);
        sViewsWithIds.put(R.id.emptySubsContainer, 19);
        sViewsWithIds.put(R.id.image, 20);
    }

    public FragmentSubscriptionsMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots are needed: the root plus the twenty ids in the static block, so adding a view
        // id here means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionsMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass's alphabetical parameter list, so each cast
        // reads whatever slot the id table assigned: boughtContainer comes first and reads slot 6,
        // while the last three, sumContainer, sumTitle and sumValue, read slots 9, 10 and 11.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (RelativeLayout) bindings[19], (ImageView) bindings[20], (IndicatorView) bindings[3], (TextView) bindings[17], (RelativeLayout) bindings[16], (TextView) bindings[14], (TextView) bindings[1], (Button) bindings[18], (DiscreteScrollView) bindings[2], (RelativeLayout) bindings[12], (Switch) bindings[15], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag on the root that marked it for mapBindings, so that tag is not
        // left on the live view.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, which here only clears the flag.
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
        // No variable is kept, so the value is dropped and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so resetting the flag is all the rebind does.
            this.mDirtyFlags = 0;
        }
    }
}
