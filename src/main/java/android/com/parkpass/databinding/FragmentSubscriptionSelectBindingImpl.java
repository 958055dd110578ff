/*
 * Finds the subscription selection views once, at construction, and hands them to the abstract
 * binding. No variables or binding expressions are declared here, so the rebind cycle only toggles
 * a dirty flag. The constructor maps the views, clears the root's tag, tags the root with this
 * binding and then calls invalidateAll, which schedules executeBindings to reset that flag.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FragmentSubscriptionSelectBindingImpl extends FragmentSubscriptionSelectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root,
     * and slots 1 to 5 hold picker, indicator, progress, variantsTitle and variantsRecyclerView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until executeBindings has
     * run at least once.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.variantsTitle, 4);
        sViewsWithIds.put(R.id.variantsRecyclerView, 5);
    }

    public FragmentSubscriptionSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 6 is the root plus the five ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts choose slots by the id table, not by argument position: the superclass takes
        // indicator first, and indicator sits in slot 2, while picker comes second and sits in
        // slot 1.
        super(bindingComponent, root, 0, (IndicatorView) bindings[2], (DiscreteScrollView) bindings[1], (ProgressBar) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root element.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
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
        // Nothing is stored, and every variable id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is the entire rebind, and
            // afterwards hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }
}
