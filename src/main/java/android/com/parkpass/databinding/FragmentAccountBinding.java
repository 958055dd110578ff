/*
 * Exposes the account screen's sixteen views as final fields: four EditText fields for name, last
 * name, email and phone, each with its own ImageView, plus the profile images, the id text, the
 * edit, save and cancel buttons and a save container. Static factories inflate
 * R.layout.fragment_account, or bind an existing view of it, through ViewDataBinding with that
 * fixed layout id. The overloads without a component use DataBindingUtil's default component. A
 * subclass such as FragmentAccountBindingImpl finds the views and supplies them to the
 * constructor, which stores them.
 */
package android.com.parkpass.databinding;

import android.com.parkpass.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_account.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button editButton;
    public final ImageView emailButton;
    public final EditText emailText;
    public final ImageView iconImage;
    public final TextView idText;
    public final ImageView lastNameButton;
    public final EditText lastNameText;
    public final ImageView nameButton;
    public final EditText nameText;
    public final ImageView phoneButton;
    public final EditText phoneText;
    public final ImageView profileImage;
    public final Button saveButton;
    public final LinearLayout saveContainer;
    public final TextView textEmailHint;

    /**
     * Parameters follow alphabetical field order, from cancelButton to textEmailHint, not layout
     * order; several share a type (five ImageViews, four EditTexts), so a misordered subclass
     * compiles and runs but wires the wrong view to a field. _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button editButton, ImageView emailButton, EditText emailText, ImageView iconImage, TextView idText, ImageView lastNameButton, EditText lastNameText, ImageView nameButton, EditText nameText, ImageView phoneButton, EditText phoneText, ImageView profileImage, Button saveButton, LinearLayout saveContainer, TextView textEmailHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.editButton = editButton;
        this.emailButton = emailButton;
        this.emailText = emailText;
        this.iconImage = iconImage;
        this.idText = idText;
        this.lastNameButton = lastNameButton;
        this.lastNameText = lastNameText;
        this.nameButton = nameButton;
        this.nameText = nameText;
        this.phoneButton = phoneButton;
        this.phoneText = phoneText;
        this.profileImage = profileImage;
        this.saveButton = saveButton;
        this.saveContainer = saveContainer;
        this.textEmailHint = textEmailHint;
    }
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Relies on the process-wide default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Nothing is attached when root is null; with a non-null root, attachToRoot decides
        // whether the tree joins it.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent returns a detached root whose layout attributes have no
        // parent from which to build LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses the same fixed layout id as every other factory here.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
    }
    public static FragmentAccountBinding bind(@NonNull View view) {
        // The view should be the root of an inflated fragment_account layout, because the layout
        // id is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAccountBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the generic binding the library builds to this type.
        return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
    }
}
