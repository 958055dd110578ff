/*
 * Gives typed access to the ten id'd views of R.layout.fragment_settings, among them two
 * CheckBoxes, a ProgressBar and an ImageView, and the static ways to get a binding for that
 * layout. The inflate overloads all reach inflateInternal with this layout id, either directly or
 * after adding DataBindingUtil.getDefaultComponent() as the component. bind wraps an existing view
 * through the base bind with the same id. A subclass passes the views to the protected
 * constructor, which stores each one once in a public final field.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_settings: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    /**
     * Each field is set once by the constructor; a view missing from the layout arrives as null
     * and the field stays null.
     */
    public final LinearLayout accountButton;
    public final TextView contactsAccount;
    public final CheckBox googleNavigator;
    public final Button logsButton;
    public final TextView nameAccount;
    public final ImageView profileImage;
    public final ProgressBar progress;
    public final Button stopSessionButton;
    public final LinearLayout suspendContainer;
    public final CheckBox yandexNavigator;

    /**
     * Arguments follow the field declaration order. The two CheckBox parameters sit third and
     * last, so swapping them compiles but puts each box in the other's field; the same holds for
     * the two Buttons, the two TextViews and the two LinearLayouts.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout accountButton, TextView contactsAccount, CheckBox googleNavigator, Button logsButton, TextView nameAccount, ImageView profileImage, ProgressBar progress, Button stopSessionButton, LinearLayout suspendContainer, CheckBox yandexNavigator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountButton = accountButton;
        this.contactsAccount = contactsAccount;
        this.googleNavigator = googleNavigator;
        this.logsButton = logsButton;
        this.nameAccount = nameAccount;
        this.profileImage = profileImage;
        this.progress = progress;
        this.stopSessionButton = stopSessionButton;
        this.suspendContainer = suspendContainer;
        this.yandexNavigator = yandexNavigator;
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only gives it
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent leaves the view detached and without parent layout params.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast only holds if the binding found for view belongs to this layout, so view should
        // be its root.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
