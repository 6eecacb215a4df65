/*
 * Declares typed handles for the six views of the activity_open_licence layout: a back image, two
 * image buttons, a title bar container, its title text and a WebView. It also provides the static
 * routes that produce a binding for that layout. bind wraps an existing view, and the inflate
 * overloads create the view tree. Both pass R.layout.activity_open_licence to the data binding
 * library and cast the result to this type. The concrete subclass supplies the views once through
 * the protected constructor, and the public fields never change afterwards.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class ActivityOpenLicenceBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final ImageView btnBack;

    @androidx.annotation.NonNull
    public final ImageButton ibtnBack;

    @androidx.annotation.NonNull
    public final ImageButton ibtnRight;

    @androidx.annotation.NonNull
    public final RelativeLayout rlTitle;

    @androidx.annotation.NonNull
    public final TextView tvTopbarTitle;

    @androidx.annotation.NonNull
    public final WebView wvMain;

    /**
     * The parameter order is fixed here, so the subclass must cast each mapped slot to the
     * parameter it fills. _localFieldCount is passed through to the superclass.
     */
    protected ActivityOpenLicenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnBack
        , android.widget.ImageButton ibtnBack
        , android.widget.ImageButton ibtnRight
        , android.widget.RelativeLayout rlTitle
        , android.widget.TextView tvTopbarTitle
        , android.webkit.WebView wvMain
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.ibtnBack = ibtnBack;
        this.ibtnRight = ibtnRight;
        this.rlTitle = rlTitle;
        this.tvTopbarTitle = tvTopbarTitle;
        this.wvMain = wvMain;
    }


    /**
     * Wraps a view already inflated from activity_open_licence, using DataBindingUtil's default
     * component.
     */
    public static ActivityOpenLicenceBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null component is allowed and forwarded as is. The cast assumes the library returns a
     * binding for this layout.
     */
    @Deprecated
    public static ActivityOpenLicenceBinding bindWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (ActivityOpenLicenceBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_open_licence);
    }
    /**
     * Inflates without a parent, so the root is neither attached nor given layout params from a
     * container.
     */
    @androidx.annotation.NonNull
    public static ActivityOpenLicenceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A non-null root supplies layout params for the new root view. attachToRoot true also adds
     * the view to that root.
     */
    @androidx.annotation.NonNull
    public static ActivityOpenLicenceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityOpenLicenceBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Every parent-taking inflate path ends here, with the layout id fixed to
        // activity_open_licence.
        return (ActivityOpenLicenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_licence, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityOpenLicenceBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (ActivityOpenLicenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_licence, null, false, bindingComponent);
    }

}
