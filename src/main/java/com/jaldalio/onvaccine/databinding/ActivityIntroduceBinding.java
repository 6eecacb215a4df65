/*
 * Declares typed handles for the views of the activity_introduce layout and the static entry
 * points that produce a binding for it. Callers either inflate the layout through an inflate
 * overload or wrap an already inflated view with bind. Both routes pass
 * R.layout.activity_introduce to the data binding library and cast the returned binding to this
 * type. The concrete subclass fills the eight public view fields once, through the protected
 * constructor, and they are final afterwards. Each convenience overload supplies DataBindingUtil's
 * default component and delegates to a component-taking variant, which is where the layout id is
 * named.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class ActivityIntroduceBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.Button appStartButton;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline horizontalBottomGuideline;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline horizontalTopGuideline;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline verticalEndGuideline;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline verticalStartGuideline;

    @androidx.annotation.NonNull
    public final com.rd.PageIndicatorView indicator;

    @androidx.annotation.NonNull
    public final android.widget.TextView jumpTextView;

    @androidx.annotation.NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * _localFieldCount goes to the superclass unchanged to size its table of observed fields. The
     * argument order is fixed by this signature, not by where each view sits in the layout, so a
     * subclass must cast each array slot to the parameter it fills.
     */
    protected ActivityIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button appStartButton
        , androidx.constraintlayout.widget.Guideline horizontalBottomGuideline
        , androidx.constraintlayout.widget.Guideline horizontalTopGuideline
        , androidx.constraintlayout.widget.Guideline verticalEndGuideline
        , androidx.constraintlayout.widget.Guideline verticalStartGuideline
        , com.rd.PageIndicatorView indicator
        , android.widget.TextView jumpTextView
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        // The superclass must be set up before the view fields are stored, so it runs first.
        super(_bindingComponent, _root, _localFieldCount);
        this.appStartButton = appStartButton;
        this.horizontalBottomGuideline = horizontalBottomGuideline;
        this.horizontalTopGuideline = horizontalTopGuideline;
        this.verticalEndGuideline = verticalEndGuideline;
        this.verticalStartGuideline = verticalStartGuideline;
        this.indicator = indicator;
        this.jumpTextView = jumpTextView;
        this.viewPager = viewPager;
    }


    /**
     * Wraps a view that was already inflated from activity_introduce instead of inflating a new
     * one. The cast assumes the library returns a binding for this layout.
     */
    public static ActivityIntroduceBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every other bind path ends here. A null component is allowed by the annotation and is simply
     * handed to the library.
     */
    @Deprecated
    public static ActivityIntroduceBinding bindWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (ActivityIntroduceBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_introduce);
    }
    /**
     * Inflates with no parent and no attachment, which is the same as calling the root-taking
     * overload with null and false.
     */
    @androidx.annotation.NonNull
    public static ActivityIntroduceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ActivityIntroduceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityIntroduceBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Every inflate path that takes a parent ends here, with the layout id fixed to
        // activity_introduce.
        return (ActivityIntroduceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_introduce, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityIntroduceBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (ActivityIntroduceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_introduce, null, false, bindingComponent);
    }

}
