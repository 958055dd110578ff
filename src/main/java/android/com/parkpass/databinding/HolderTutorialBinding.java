/*
 * Wraps the holder_tutorial layout in a typed object exposing its two text views and its image,
 * built either by inflating the layout or by binding an already inflated tree. Each shortcut
 * overload fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload,
 * which calls ViewDataBinding.inflateInternal or the base bind with R.layout.holder_tutorial.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.holder_tutorial: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class HolderTutorialBinding extends ViewDataBinding {

    public final TextView descriptionText;
    public final ImageView image;
    public final TextView titleText;

    /**
     * Casting happens in the caller's argument list, so a holder_tutorial whose views are not
     * these types fails before this body runs.
     */
    protected HolderTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText, ImageView image, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.image = image;
        this.titleText = titleText;
    }
    @NonNull
    public static HolderTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderTutorialBinding>inflateInternal(inflater, R.layout.holder_tutorial, root, attachToRoot, component);
    }
    /**
     * Same as inflating with a null parent and attachToRoot false, so the top view gets no layout
     * parameters from a container.
     */
    @NonNull
    public static HolderTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HolderTutorialBinding>inflateInternal(inflater, R.layout.holder_tutorial, null, false, component);
    }
    /**
     * Reuses a binding already attached to the view if there is one; otherwise the view must be a
     * holder_tutorial top view.
     */
    public static HolderTutorialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderTutorialBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HolderTutorialBinding)bind(component, view, R.layout.holder_tutorial);
    }
}
