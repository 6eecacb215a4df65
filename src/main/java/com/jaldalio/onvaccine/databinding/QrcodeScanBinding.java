/*
 * Holds typed references to the views of activity_qrcode_scan: two ImageViews, a Button, a
 * RelativeLayout, two LinearLayouts, eight TextViews and a ProgressBar, fifteen fields in all. It
 * declares no bindable variables, so screen code reads and writes these views directly through the
 * public final fields. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_qrcode_scan, and bind attaches this type to a view that is already inflated.
 * Both routes end in the protected constructor, which stores each view once, so the fields never
 * change after construction.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class QrcodeScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button flashButton;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views are taken by position, so passing two TextViews in swapped order still compiles but
   * wires the wrong widget to each field.
   */
  protected QrcodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, Button flashButton, ImageView albumImage, RelativeLayout titleBar,
      LinearLayout bottomLayout, TextView hintText, TextView resultText, TextView titleText,
      TextView descText, TextView tipText, TextView statusText, TextView countText,
      TextView timeText, LinearLayout resultLayout, ProgressBar progressBar) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.flashButton = flashButton;
    this.albumImage = albumImage;
    this.titleBar = titleBar;
    this.bottomLayout = bottomLayout;
    this.hintText = hintText;
    this.resultText = resultText;
    this.titleText = titleText;
    this.descText = descText;
    this.tipText = tipText;
    this.statusText = statusText;
    this.countText = countText;
    this.timeText = timeText;
    this.resultLayout = resultLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static QrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; the return value is still this
    // binding.
    return ViewDataBinding.<QrcodeScanBinding>inflateInternal(inflater, R.layout.activity_qrcode_scan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QrcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the caller must add the root view to a window or container
    // itself.
    return ViewDataBinding.<QrcodeScanBinding>inflateInternal(inflater, R.layout.activity_qrcode_scan, null, false, component);
  }

  public static QrcodeScanBinding bind(@NonNull View view) {
    // Wraps an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrcodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the view, and the cast narrows it
    // to this type.
    return (QrcodeScanBinding)bind(component, view, R.layout.activity_qrcode_scan);
  }
}
