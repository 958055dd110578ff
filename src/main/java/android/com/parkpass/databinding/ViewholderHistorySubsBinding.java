/*
 * Holds typed references to the seven views of the viewholder_history_subs layout and offers
 * static ways to get one, either by inflating a new view tree from the layout or by binding a view
 * tree that already exists. Each inflate and bind overload without a component argument looks up
 * the default binding component and passes it to the matching overload that takes one. The view
 * fields are final and are set once, by the constructor, from views a subclass has already found
 * in the tree.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract with a protected constructor, so instances only come from a subclass, which the static
 * methods below return through the data binding library.
 */
public abstract class ViewholderHistorySubsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView expiredAt;

  @NonNull
  public final TextView parking;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the view arguments
   * are stored as given, so they must already belong to _root.
   */
  protected ViewholderHistorySubsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout background, TextView description, TextView expiredAt, TextView parking,
      TextView price, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.description = description;
    this.expiredAt = expiredAt;
    this.parking = parking;
    this.price = price;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public static ViewholderHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_history_subs, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewholderHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view; with
    // true, the new view is also added to root.
    return ViewDataBinding.<ViewholderHistorySubsBinding>inflateInternal(inflater, R.layout.viewholder_history_subs, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderHistorySubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_history_subs, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewholderHistorySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached; the caller must add binding's root view itself.
    return ViewDataBinding.<ViewholderHistorySubsBinding>inflateInternal(inflater, R.layout.viewholder_history_subs, null, false, component);
  }

  public static ViewholderHistorySubsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewholderHistorySubsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is created for the view, and the cast assumes that
    // binding is this class, so the view must be the root of a viewholder_history_subs layout.
    return (ViewholderHistorySubsBinding)bind(component, view, R.layout.viewholder_history_subs);
  }
}
