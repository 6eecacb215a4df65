/*
 * Declares the binding for the my_security_grade layout. It includes the custom_title layout as a
 * nested binding, exposes a FrameLayout, and holds two bindable variables: a title string and a
 * click listener. Callers set the variables through the abstract setters. The subclass records the
 * change and later pushes the values into the included title binding. The static bind and inflate
 * routes mirror those of the other bindings and pass R.layout.my_security_grade to the data
 * binding library. The getters return the stored fields directly.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class MySecurityGradeBinding extends ViewDataBinding {

    /**
     * This is the binding of the included custom_title layout, not a View. Its title and click
     * listener are driven from this binding's variables.
     */
    @androidx.annotation.NonNull
    public final com.jaldalio.onvaccine.databinding.CustomTitleBinding customTitle;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout mySecurityGradeFragment;

    /**
     * Only setTitle should change this, so the dirty bit, the change notice and the rebind all
     * happen together. A direct write would not be pushed to customTitle until some other change
     * forced a pass.
     */
    @androidx.databinding.Bindable
    protected String mTitle;
    /**
     * Like mTitle, this is set through its setter and copied into customTitle during the next
     * binding pass.
     */
    @androidx.databinding.Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The subclass passes 1 as _localFieldCount, reserving one observed slot for the included
     * title binding.
     */
    protected MySecurityGradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.jaldalio.onvaccine.databinding.CustomTitleBinding customTitle
        , android.widget.FrameLayout mySecurityGradeFragment
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customTitle = customTitle;
        this.mySecurityGradeFragment = mySecurityGradeFragment;
    }


    /**
     * Wraps an existing my_security_grade view with the default component.
     */
    public static MySecurityGradeBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The null component allowed here is handed to the library unchanged.
     */
    @Deprecated
    public static MySecurityGradeBinding bindWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (MySecurityGradeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.my_security_grade);
    }
    /**
     * Inflates with no parent and no attachment.
     */
    @androidx.annotation.NonNull
    public static MySecurityGradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root, when present, supplies layout params, and attachToRoot decides whether the view is
     * added to it.
     */
    @androidx.annotation.NonNull
    public static MySecurityGradeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MySecurityGradeBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (MySecurityGradeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_security_grade, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MySecurityGradeBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (MySecurityGradeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_security_grade, null, false, bindingComponent);
    }

    /**
     * Bind {@link #mClickListener}
     */
    public abstract void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener mClickListener);

    /**
     * Bind {@link #mTitle}
     */
    public abstract void setTitle(@androidx.annotation.Nullable String mTitle);

    /**
     * Retrieve the {@link #mClickListener}
     */
    @androidx.annotation.Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Returns the last stored value, even if a pending rebind has not yet pushed it into
        // customTitle.
        return this.mClickListener;
    }

    /**
     * Retrieve the {@link #mTitle}
     */
    @androidx.annotation.Nullable
    public String getTitle() {
        // Returns the stored title, which may be null and may be newer than what the included
        // title view shows.
        return this.mTitle;
    }

}
