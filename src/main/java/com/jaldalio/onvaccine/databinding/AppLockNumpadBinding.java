/*
 * Gives typed access to the nineteen views of the activity_app_lock_numpad layout: eleven Buttons,
 * a GridLayout, a RelativeLayout, four TextViews and two ImageViews. Despite the class name, every
 * inflate and bind overload uses the activity_app_lock_numpad layout id and routes to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. When no component is given, they use
 * DataBindingUtil.getDefaultComponent(). The abstract class keeps the views in final fields, and
 * AppLockNumpadBindingImpl finds them and supplies them through the protected constructor.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.jaldalio.onvaccine.R;

public abstract class AppLockNumpadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView titleLogo;

  /**
   * The digit fields are declared 0 through 9, but their views arrive out of that order. The view
   * for 0 comes from bindings[18], and the views for 1 to 9 come from bindings[9] to bindings[17],
   * because numpad_0 is mapped after numpad_9.
   */
  @NonNull
  public final Button numpad0Button;

  @NonNull
  public final Button numpad1Button;

  @NonNull
  public final Button numpad2Button;

  @NonNull
  public final Button numpad3Button;

  @NonNull
  public final Button numpad4Button;

  @NonNull
  public final Button numpad5Button;

  @NonNull
  public final Button numpad6Button;

  @NonNull
  public final Button numpad7Button;

  @NonNull
  public final Button numpad8Button;

  @NonNull
  public final Button numpad9Button;

  @NonNull
  public final Button numpadDelButton;

  /**
   * This is the GridLayout from the androidx.gridlayout library, not android.widget.GridLayout.
   * Code that reads its layout params must use the androidx types.
   */
  @NonNull
  public final GridLayout numpadLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView passwordIncorrectText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order is the contract with AppLockNumpadBindingImpl, which passes its casts in
   * exactly this order. Moving a parameter means changing that call at the same time.
   */
  protected AppLockNumpadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView titleLogo, Button numpad0Button, Button numpad1Button,
      Button numpad2Button, Button numpad3Button, Button numpad4Button, Button numpad5Button,
      Button numpad6Button, Button numpad7Button, Button numpad8Button, Button numpad9Button,
      Button numpadDelButton, GridLayout numpadLayout, RelativeLayout titleLayout,
      TextView descriptionText, TextView passwordText, TextView passwordIncorrectText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleLogo = titleLogo;
    this.numpad0Button = numpad0Button;
    this.numpad1Button = numpad1Button;
    this.numpad2Button = numpad2Button;
    this.numpad3Button = numpad3Button;
    this.numpad4Button = numpad4Button;
    this.numpad5Button = numpad5Button;
    this.numpad6Button = numpad6Button;
    this.numpad7Button = numpad7Button;
    this.numpad8Button = numpad8Button;
    this.numpad9Button = numpad9Button;
    this.numpadDelButton = numpadDelButton;
    this.numpadLayout = numpadLayout;
    this.titleLayout = titleLayout;
    this.descriptionText = descriptionText;
    this.passwordText = passwordText;
    this.passwordIncorrectText = passwordIncorrectText;
    this.titleText = titleText;
  }

  @NonNull
  public static AppLockNumpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppLockNumpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppLockNumpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_lock_numpad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppLockNumpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
      ) {
    // Passes no parent, so the root is not attached to anything and the caller must attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_lock_numpad, null, false, component);
  }

  public static AppLockNumpadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppLockNumpadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_app_lock_numpad tree. ViewDataBinding.bind
    // is told that layout id explicitly.
    return (AppLockNumpadBinding)ViewDataBinding.bind(component, view, R.layout.activity_app_lock_numpad);
  }
}
