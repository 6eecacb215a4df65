package com.jaldalio.onvaccine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the custom_title layout, the title bar that my_security_grade and
 * old_used_app_list include. The title and the back listener are bindable variables.
 */
public abstract class CustomTitleBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.databinding.Bindable
    protected String mTitle;
    @androidx.databinding.Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected CustomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
    }

    /**
     * Bind {@link #mClickListener}
     */
    public abstract void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener mClickListener);

    /**
     * Bind {@link #mTitle}
     */
    public abstract void setTitle(@androidx.annotation.Nullable String mTitle);
}
