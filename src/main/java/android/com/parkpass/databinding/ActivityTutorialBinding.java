/*
 * Declares the typed holder for R.layout.activity_tutorial and exposes three views: the
 * IndicatorView, the next Button and the DiscreteScrollView picker. The subclass supplies them in
 * that parameter order, not in the order of their mapping indices. The static inflate and bind
 * factories resolve to ViewDataBinding helpers with R.layout.activity_tutorial, and the overloads
 * without a component take DataBindingUtil's default one.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.com.parkpass.views.custom.IndicatorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Typed holder for R.layout.activity_tutorial.
 */
public abstract class ActivityTutorialBinding extends ViewDataBinding {

    public final IndicatorView indicator;
    public final Button nextButton;
    /**
     * Typed as the library's DiscreteScrollView, so callers can use its API without casting.
     */
    public final DiscreteScrollView picker;

    /**
     * The parameter order is indicator, nextButton, picker, while the implementation maps these
     * views to indices 2, 3 and 1. Adding a view needs both a parameter here and a matching cast
     * in the implementation.
     */
    protected ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, IndicatorView indicator, Button nextButton, DiscreteScrollView picker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.nextButton = nextButton;
        this.picker = picker;
    }
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
    }
    public static ActivityTutorialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTutorialBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityTutorialBinding)bind(component, view, R.layout.activity_tutorial);
    }
}
