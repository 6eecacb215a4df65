/*
 * Gives typed access to eight views of the activity_web_view layout: a WebView, two
 * RelativeLayouts, two TextViews, an ImageView and two ImageButtons. The abstract class only holds
 * these views as final fields. The inflate and bind overloads route to
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind with the activity_web_view id, and use
 * DataBindingUtil.getDefaultComponent() when no component is passed. ActivityWebViewBindingImpl
 * looks the views up and calls the protected constructor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton rightImageButton;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView topBarTitle;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView webViewTitle;

  @NonNull
  public final WebView webView;

  /**
   * Assigns views by position, and ActivityWebViewBindingImpl passes them in this exact order: its
   * bindings[2] becomes backButton and its bindings[8] becomes webView. Reordering these
   * parameters needs the same change in that call.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageButton backImageButton, ImageButton rightImageButton,
      RelativeLayout titleBar, TextView topBarTitle, RelativeLayout titleContainer,
      TextView webViewTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backImageButton = backImageButton;
    this.rightImageButton = rightImageButton;
    this.titleBar = titleBar;
    this.topBarTitle = topBarTitle;
    this.titleContainer = titleContainer;
    this.webViewTitle = webViewTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters for the
    // inflated view. With attachToRoot true, the inflated tree is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
      ) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebViewBinding)ViewDataBinding.bind(component, view, R.layout.activity_web_view);
  }
}
