/*
 * Gives typed access to the two views of the fragment_tutorial layout, an image and a text, and
 * offers static factories to inflate or bind it. The three-argument and one-argument inflate forms
 * add the default component and then delegate, and every path reaches inflateInternal or bind with
 * R.layout.fragment_tutorial. FragmentTutorialBindingImpl supplies the views through the protected
 * constructor.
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

public abstract class FragmentTutorialBinding extends ViewDataBinding {

    /**
     * Both view fields are fixed at construction and point into the inflated fragment_tutorial
     * tree.
     */
    public final ImageView imageTutorial;
    public final TextView textTutorial;

    /**
     * The parameters are in alphabetical order, imageTutorial then textTutorial, which matches
     * slots 1 and 2 in the Impl's id table.
     */
    protected FragmentTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageTutorial, TextView textTutorial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTutorial = imageTutorial;
        this.textTutorial = textTutorial;
    }
    @NonNull
    public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the inflated root joins root; if false, root only lends its
        // layout parameters.
        return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached from any parent, with the root's layout parameters left unresolved
        // until it is attached.
        return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, component);
    }
    public static FragmentTutorialBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from fragment_tutorial, reusing its tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTutorialBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The generic ViewDataBinding.bind result is cast back to this type.
        return (FragmentTutorialBinding)bind(component, view, R.layout.fragment_tutorial);
    }
}
