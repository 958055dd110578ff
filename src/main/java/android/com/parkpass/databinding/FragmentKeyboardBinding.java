/*
 * Gives typed access to the twelve buttons of fragment_keyboard, ten digit keys plus delete and
 * help, together with the factories that create or attach the binding. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and delegates to its
 * deprecated twin. That twin passes R.layout.fragment_keyboard to ViewDataBinding. The subclass
 * constructor supplies every button exactly once.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_keyboard: one final field per view with an id, set once by the
 * subclass. Parameters are in alphabetical order of the field names.
 */
public abstract class FragmentKeyboardBinding extends ViewDataBinding {

    /**
     * key0 does not come from slot 0 of the subclass's array: slot 0 is the root, and the view
     * with R.id.key0 sits in slot 11.
     */
    public final Button key0;
    public final Button key1;
    public final Button key2;
    public final Button key3;
    public final Button key4;
    public final Button key5;
    public final Button key6;
    public final Button key7;
    public final Button key8;
    public final Button key9;
    /**
     * keyDelete and keyHelp sort after key9, so they are the last two constructor parameters.
     */
    public final Button keyDelete;
    public final Button keyHelp;

    /**
     * Takes the twelve Buttons without checks, so a null passed here stays null in its field.
     */
    protected FragmentKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button key0, Button key1, Button key2, Button key3, Button key4, Button key5, Button key6, Button key7, Button key8, Button key9, Button keyDelete, Button keyHelp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyDelete = keyDelete;
        this.keyHelp = keyHelp;
    }
    /**
     * When attachToRoot is false, root only provides layout parameters and the tree is returned
     * detached.
     */
    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, root, attachToRoot, component);
    }
    /**
     * Inflates detached; the caller must place binding.getRoot() in a parent.
     */
    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyboardBinding>inflateInternal(inflater, R.layout.fragment_keyboard, null, false, component);
    }
    /**
     * Uses the default component on a view already inflated from fragment_keyboard.
     */
    public static FragmentKeyboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentKeyboardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Cast after a lookup by R.layout.fragment_keyboard, so the view must come from that
        // layout.
        return (FragmentKeyboardBinding)bind(component, view, R.layout.fragment_keyboard);
    }
}
