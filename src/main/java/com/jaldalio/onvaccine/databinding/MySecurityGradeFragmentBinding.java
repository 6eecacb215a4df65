/*
 * Declares typed handles for the views of the my_security_grade_fragment layout: a FrameLayout and
 * six TextViews. It also provides the static bind and inflate routes that produce a binding for
 * that layout. Every route passes R.layout.my_security_grade_fragment to the data binding library
 * and casts the result to this type. The concrete subclass supplies the views once through the
 * protected constructor, so the public fields stay fixed for the life of the binding. No bindable
 * variables are declared, so callers work with the views directly.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class MySecurityGradeFragmentBinding extends ViewDataBinding {
    /**
     * The only non-TextView handle in this binding.
     */
    @androidx.annotation.NonNull
    public final FrameLayout gradeCircleArea;

    @androidx.annotation.NonNull
    public final TextView gradeContentText;

    /**
     * A separate TextView from gradeContentText. The subclass takes it from its own slot in the
     * mapped array.
     */
    @androidx.annotation.NonNull
    public final TextView gradeContentText1;

    @androidx.annotation.NonNull
    public final TextView gradeNumber;

    @androidx.annotation.NonNull
    public final TextView gradeText;

    @androidx.annotation.NonNull
    public final TextView mySecurityGradeText;

    @androidx.annotation.NonNull
    public final TextView securityPercent;

    /**
     * The parameter order follows this signature, not the layout, so the subclass must match each
     * mapped slot to the right parameter. _localFieldCount is passed through unchanged.
     */
    protected MySecurityGradeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout gradeCircleArea
        , android.widget.TextView gradeContentText
        , android.widget.TextView gradeContentText1
        , android.widget.TextView gradeNumber
        , android.widget.TextView gradeText
        , android.widget.TextView mySecurityGradeText
        , android.widget.TextView securityPercent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradeCircleArea = gradeCircleArea;
        this.gradeContentText = gradeContentText;
        this.gradeContentText1 = gradeContentText1;
        this.gradeNumber = gradeNumber;
        this.gradeText = gradeText;
        this.mySecurityGradeText = mySecurityGradeText;
        this.securityPercent = securityPercent;
    }


    /**
     * Wraps an already inflated my_security_grade_fragment view with DataBindingUtil's default
     * component.
     */
    public static MySecurityGradeFragmentBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null component is allowed and forwarded. The cast assumes the library returns a binding
     * for this layout.
     */
    @Deprecated
    public static MySecurityGradeFragmentBinding bindWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (MySecurityGradeFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.my_security_grade_fragment);
    }
    /**
     * Inflates with no parent, so the root neither gets container layout params nor is attached.
     */
    @androidx.annotation.NonNull
    public static MySecurityGradeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A non-null root supplies layout params. attachToRoot true also adds the new view to that
     * root.
     */
    @androidx.annotation.NonNull
    public static MySecurityGradeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MySecurityGradeFragmentBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Every parent-taking inflate path ends here with the layout id fixed.
        return (MySecurityGradeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_security_grade_fragment, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static MySecurityGradeFragmentBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // Same as the call above with a null root and no attachment.
        return (MySecurityGradeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_security_grade_fragment, null, false, bindingComponent);
    }

}
