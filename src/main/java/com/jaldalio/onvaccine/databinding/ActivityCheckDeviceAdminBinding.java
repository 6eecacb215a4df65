/*
 * Gives typed access to the two views of the activity_check_device_admin layout, a RecyclerView
 * and a TextView, as final fields of an abstract ViewDataBinding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and hands them to the
 * protected constructor.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;

public abstract class ActivityCheckDeviceAdminBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView messageText;

  /**
   * Only stores the views it is given. The subclass decides which view goes to which field, so its
   * argument order must match this parameter list.
   */
  protected ActivityCheckDeviceAdminBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.messageText = messageText;
  }

  @NonNull
  public static ActivityCheckDeviceAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_check_device_admin, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCheckDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the inflated tree detached from any parent, so
    // the caller must add getRoot() to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_check_device_admin, null, false, component);
  }

  public static ActivityCheckDeviceAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckDeviceAdminBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCheckDeviceAdminBinding)ViewDataBinding.bind(component, view, R.layout.activity_check_device_admin);
  }
}
