/*
 * Declares the typed holder for the scan_result_splash layout, which a subclass fills through the
 * protected constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and bind ends in ViewDataBinding's protected bind. The overloads that take no
 * component pass DataBindingUtil's default component.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.scan_result_splash. It has the root LinearLayout, the logo and
 * three text views, and no bindable variables.
 */
public abstract class ScanResultSplashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView scanHintText;

  @NonNull
  public final TextView scanStatusText;

  @NonNull
  public final TextView scanResultText;

  /**
   * Subclasses pass the views already taken from the inflated layout, and the fields are final, so
   * a binding keeps the same views for its whole life.
   */
  protected ScanResultSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageView logoImage, TextView scanHintText, TextView scanStatusText,
      TextView scanResultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.scanHintText = scanHintText;
    this.scanStatusText = scanStatusText;
    this.scanResultText = scanResultText;
  }

  @NonNull
  public static ScanResultSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and attachToRoot false,
    // so the caller must add the returned root view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanResultSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanResultSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, true adds the inflated views to root, while false uses root only for
    // layout parameters.
    return ViewDataBinding.<ScanResultSplashBinding>inflateInternal(inflater, R.layout.scan_result_splash, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScanResultSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ScanResultSplashBinding>inflateInternal(inflater, R.layout.scan_result_splash, null, false, component);
  }

  public static ScanResultSplashBinding bind(@NonNull View view) {
    // Wraps an already inflated scan_result_splash view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanResultSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of scan_result_splash.
    return (ScanResultSplashBinding)bind(component, view, R.layout.scan_result_splash);
  }
}
