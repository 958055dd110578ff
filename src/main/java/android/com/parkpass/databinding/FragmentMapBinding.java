/*
 * Gives typed access to the eight id-bearing views of fragment_map, plus the factories for the
 * binding. The views are a Google Maps MapView, two zoom buttons in a LinearLayout, an
 * ImageButton, an ImageView, a count TextView and a FrameLayout. Each inflate or bind overload
 * without a component argument uses DataBindingUtil.getDefaultComponent() and defers to a
 * deprecated overload naming R.layout.fragment_map. A subclass constructor fills each field once.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

/**
 * Typed holder for R.layout.fragment_map: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {

    public final TextView deviceCount;
    public final ImageView deviceImage;
    /**
     * Google Maps requires the owner of a MapView to forward lifecycle calls to it, and this
     * binding makes none of them.
     */
    public final MapView mapView;
    public final ImageButton myLocationButton;
    /**
     * Exposed like any other view; nothing in this class places content in it.
     */
    public final FrameLayout sessionFragment;
    public final LinearLayout zoomButtonContainer;
    public final Button zoomMinusButton;
    public final Button zoomPlusButton;

    /**
     * Alphabetical order puts deviceCount first and zoomPlusButton last, whatever position each
     * view has in the layout.
     */
    protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceCount, ImageView deviceImage, MapView mapView, ImageButton myLocationButton, FrameLayout sessionFragment, LinearLayout zoomButtonContainer, Button zoomMinusButton, Button zoomPlusButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceCount = deviceCount;
        this.deviceImage = deviceImage;
        this.mapView = mapView;
        this.myLocationButton = myLocationButton;
        this.sessionFragment = sessionFragment;
        this.zoomButtonContainer = zoomButtonContainer;
        this.zoomMinusButton = zoomMinusButton;
        this.zoomPlusButton = zoomPlusButton;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the tree comes back
     * detached.
     */
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
    }
    /**
     * Detached inflation; the caller attaches binding.getRoot().
     */
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
    }
    /**
     * Binds a view already inflated from fragment_map, using the default component.
     */
    public static FragmentMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMapBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looked up by R.layout.fragment_map and cast, so the view must come from that layout.
        return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
    }
}
