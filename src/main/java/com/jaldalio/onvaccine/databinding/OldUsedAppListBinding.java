/*
 * Holds typed references to the views of the old_used_app_list layout: three time labels, a
 * progress bar, a table row, an empty-list message, a RecyclerView and the nested custom_title
 * binding. It also holds two bindable values, title and clickListener. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.old_used_app_list, and bind wraps a view that
 * is already inflated; both routes fill the final fields through the protected constructor. The
 * setters are abstract so the subclass can record the change and schedule a rebind, while the
 * getters just return the stored field.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;

public abstract class OldUsedAppListBinding extends ViewDataBinding {
  @NonNull
  public final TextView last3Time;

  @NonNull
  public final TextView last6Time;

  @NonNull
  public final TextView last9Time;

  @NonNull
  public final ProgressBar lastTimeProgress;

  @NonNull
  public final TableRow lastTimeSelectedRow;

  @NonNull
  public final TextView noneOldUsedApp;

  @NonNull
  public final RecyclerView oldUsedAppList;

  /**
   * A binding object rather than a widget, so values meant for the included title layout are set
   * through its own setters.
   */
  @NonNull
  public final CustomTitleBinding customTitle;

  /**
   * Written by the subclass setter and read again when the bindings are executed.
   */
  @Bindable
  protected String title;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views are taken by position, so two arguments of the same type can be swapped without a
   * compile error.
   */
  protected OldUsedAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView last3Time, TextView last6Time, TextView last9Time, ProgressBar lastTimeProgress,
      TableRow lastTimeSelectedRow, TextView noneOldUsedApp, RecyclerView oldUsedAppList,
      CustomTitleBinding customTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.last3Time = last3Time;
    this.last6Time = last6Time;
    this.last9Time = last9Time;
    this.lastTimeProgress = lastTimeProgress;
    this.lastTimeSelectedRow = lastTimeSelectedRow;
    this.noneOldUsedApp = noneOldUsedApp;
    this.oldUsedAppList = oldUsedAppList;
    this.customTitle = customTitle;
  }

  /**
   * Left abstract so the implementation can mark the title dirty and request a rebind instead of
   * only storing it.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static OldUsedAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is not attached to any
    // ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OldUsedAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OldUsedAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root, following LayoutInflater rules;
    // the return value is still this binding.
    return ViewDataBinding.<OldUsedAppListBinding>inflateInternal(inflater, R.layout.old_used_app_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OldUsedAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OldUsedAppListBinding>inflateInternal(inflater, R.layout.old_used_app_list, null, false, component);
  }

  public static OldUsedAppListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OldUsedAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the given view, and the cast
    // narrows it to this type.
    return (OldUsedAppListBinding)bind(component, view, R.layout.old_used_app_list);
  }
}
