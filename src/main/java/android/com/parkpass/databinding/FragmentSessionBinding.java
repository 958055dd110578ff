/*
 * Gives typed access to the 32 id'd views of R.layout.fragment_session, among them containers,
 * buttons, text views, a SwipeRefreshLayout and a ProgressWheel, and the static ways to get a
 * binding for that layout. The inflate overloads all reach inflateInternal with this layout id;
 * the ones without a component argument first add DataBindingUtil.getDefaultComponent(). bind
 * turns an existing view into a binding through the base bind with the same id. A subclass gathers
 * the views and passes them to the protected constructor, which stores each one once; callers then
 * read the public final fields directly.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Typed holder for R.layout.fragment_session: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentSessionBinding extends ViewDataBinding {

    /**
     * These fields are final and set once by the constructor; a view the subclass could not find
     * arrives as null and the field stays null for the binding's life.
     */
    public final LinearLayout activeSubscriptionContainer;
    public final TextView addressText;
    public final LinearLayout collapseButton;
    public final ImageView collapseImage;
    public final LinearLayout collapseSubsButton;
    public final ImageView collapseSubsImage;
    public final Button complainButton;
    public final LinearLayout debtContainer;
    public final TextView debtParking;
    public final LinearLayout debtPayProgressContainer;
    public final TextView description;
    public final LinearLayout detailContainer;
    public final Button endSessionButton;
    public final Button helpButton;
    public final LinearLayout hintContainer;
    public final LinearLayout mainSessionContainer;
    public final Button moreButton;
    public final TextView nameParking;
    public final LinearLayout offlineContainer;
    public final TextView parking;
    public final Button payButton;
    public final ProgressWheel progressBar;
    public final LinearLayout statusContainer;
    public final Button subsButton;
    public final LinearLayout subsContainer;
    public final LinearLayout subscriptionContainer;
    /**
     * Typed as SwipeRefreshLayout, so any code relying on this field needs the layout to keep that
     * view class under the swipeRefresh id.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tariffText;
    public final TextView textStatus;
    public final TextView timeEnterText;
    public final TextView timeParking;
    public final TextView title;

    /**
     * The 32 views come in the order of the field declarations. Many neighbours share a type, such
     * as ten LinearLayout and eleven TextView parameters, so swapping two of them compiles but
     * binds the wrong view. _localFieldCount is the number of observed fields;
     * FragmentSessionBindingImpl passes 0.
     */
    protected FragmentSessionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout activeSubscriptionContainer, TextView addressText, LinearLayout collapseButton, ImageView collapseImage, LinearLayout collapseSubsButton, ImageView collapseSubsImage, Button complainButton, LinearLayout debtContainer, TextView debtParking, LinearLayout debtPayProgressContainer, TextView description, LinearLayout detailContainer, Button endSessionButton, Button helpButton, LinearLayout hintContainer, LinearLayout mainSessionContainer, Button moreButton, TextView nameParking, LinearLayout offlineContainer, TextView parking, Button payButton, ProgressWheel progressBar, LinearLayout statusContainer, Button subsButton, LinearLayout subsContainer, LinearLayout subscriptionContainer, SwipeRefreshLayout swipeRefresh, TextView tariffText, TextView textStatus, TextView timeEnterText, TextView timeParking, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeSubscriptionContainer = activeSubscriptionContainer;
        this.addressText = addressText;
        this.collapseButton = collapseButton;
        this.collapseImage = collapseImage;
        this.collapseSubsButton = collapseSubsButton;
        this.collapseSubsImage = collapseSubsImage;
        this.complainButton = complainButton;
        this.debtContainer = debtContainer;
        this.debtParking = debtParking;
        this.debtPayProgressContainer = debtPayProgressContainer;
        this.description = description;
        this.detailContainer = detailContainer;
        this.endSessionButton = endSessionButton;
        this.helpButton = helpButton;
        this.hintContainer = hintContainer;
        this.mainSessionContainer = mainSessionContainer;
        this.moreButton = moreButton;
        this.nameParking = nameParking;
        this.offlineContainer = offlineContainer;
        this.parking = parking;
        this.payButton = payButton;
        this.progressBar = progressBar;
        this.statusContainer = statusContainer;
        this.subsButton = subsButton;
        this.subsContainer = subsContainer;
        this.subscriptionContainer = subscriptionContainer;
        this.swipeRefresh = swipeRefresh;
        this.tariffText = tariffText;
        this.textStatus = textStatus;
        this.timeEnterText = timeEnterText;
        this.timeParking = timeParking;
        this.title = title;
    }
    @NonNull
    public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false only uses root for its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument is kept on the binding; the non-deprecated overloads always pass
        // the default component here.
        return ViewDataBinding.<FragmentSessionBinding>inflateInternal(inflater, R.layout.fragment_session, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root view is not attached and gets no parent layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false gives a free-standing view that the caller must
        // add to a container.
        return ViewDataBinding.<FragmentSessionBinding>inflateInternal(inflater, R.layout.fragment_session, null, false, component);
    }
    public static FragmentSessionBinding bind(@NonNull View view) {
        // Looks up the binding for an already inflated view of this layout using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSessionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast only holds if the binding found for view belongs to this layout, so view should
        // be its root.
        return (FragmentSessionBinding)bind(component, view, R.layout.fragment_session);
    }
}
