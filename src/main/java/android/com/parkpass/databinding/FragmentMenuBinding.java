/*
 * Gives typed access to six MenuViewHolder fields from fragment_menu, along with factories that
 * inflate the layout or attach a binding to an existing view. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and call their deprecated counterparts.
 * Those counterparts pass R.layout.fragment_menu to ViewDataBinding. A subclass constructor sets
 * each field once.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.holders.MenuViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_menu: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {

    /**
     * Typed MenuViewHolder rather than a platform widget; whatever the subclass supplies is stored
     * without checks.
     */
    public final MenuViewHolder aboutMenu;
    public final MenuViewHolder cardMenu;
    public final MenuViewHolder helpMenu;
    public final MenuViewHolder profileMenu;
    public final MenuViewHolder settingsMenu;
    public final MenuViewHolder subscriptionMenu;

    /**
     * _localFieldCount tells the base class how many observable fields to track; the other six
     * arguments become the fields unchanged.
     */
    protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, MenuViewHolder aboutMenu, MenuViewHolder cardMenu, MenuViewHolder helpMenu, MenuViewHolder profileMenu, MenuViewHolder settingsMenu, MenuViewHolder subscriptionMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutMenu = aboutMenu;
        this.cardMenu = cardMenu;
        this.helpMenu = helpMenu;
        this.profileMenu = profileMenu;
        this.settingsMenu = settingsMenu;
        this.subscriptionMenu = subscriptionMenu;
    }
    /**
     * When attachToRoot is false, root only lends layout parameters and the tree is returned
     * detached.
     */
    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, component);
    }
    /**
     * Detached inflation; the caller attaches binding.getRoot().
     */
    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
    }
    /**
     * Binds a view already inflated from fragment_menu, using the default component.
     */
    public static FragmentMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMenuBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looked up by R.layout.fragment_menu and cast, so the view must come from that layout.
        return (FragmentMenuBinding)bind(component, view, R.layout.fragment_menu);
    }
}
