/*
 * Gives typed access to the four views of the holder_card layout (a logo container, an image and
 * two text views) and offers static factories to inflate or bind it. The shorter inflate overloads
 * fill in DataBindingUtil's default component and delegate to the longer ones, which call
 * inflateInternal with R.layout.holder_card. HolderCardBindingImpl locates the views and feeds
 * them into the protected constructor.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HolderCardBinding extends ViewDataBinding {

    /**
     * Every view field is assigned once in the constructor, so the binding refers to the same
     * views for its whole life.
     */
    public final TextView defaultText;
    public final ImageView image;
    public final RelativeLayout logoContainer;
    public final TextView text;

    /**
     * The parameters are ordered alphabetically (defaultText, image, logoContainer, text), so they
     * do not follow the slot order 1 to 4 in HolderCardBindingImpl.
     */
    protected HolderCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView defaultText, ImageView image, RelativeLayout logoContainer, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultText = defaultText;
        this.image = image;
        this.logoContainer = logoContainer;
        this.text = text;
    }
    @NonNull
    public static HolderCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters, which suits callers that
        // add the view to root themselves.
        return ViewDataBinding.<HolderCardBinding>inflateInternal(inflater, R.layout.holder_card, root, attachToRoot, component);
    }
    @NonNull
    public static HolderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HolderCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the inflated root keeps unresolved layout parameters until it is
        // attached.
        return ViewDataBinding.<HolderCardBinding>inflateInternal(inflater, R.layout.holder_card, null, false, component);
    }
    public static HolderCardBinding bind(@NonNull View view) {
        // Wraps a view already inflated from holder_card, with no second inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id picks the binding class, and the cast narrows the generic result to this
        // type.
        return (HolderCardBinding)bind(component, view, R.layout.holder_card);
    }
}
