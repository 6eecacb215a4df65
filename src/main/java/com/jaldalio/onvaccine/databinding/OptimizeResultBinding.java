/*
 * Holds typed references to the views of activity_optimize_result: the root RelativeLayout and
 * three TextViews, named for memory, result and task time. It declares no bindable variables, so
 * calling code writes to these views directly through the public fields. The inflate overloads end
 * in ViewDataBinding.inflateInternal with R.layout.activity_optimize_result, and bind wraps a view
 * that is already inflated; either way the protected constructor stores each view once.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public abstract class OptimizeResultBinding extends ViewDataBinding {
  /**
   * The root is a public field of this class, so the subclass reaches it through the parent
   * instead of keeping its own copy.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView optimizeMemory;

  @NonNull
  public final TextView optimizeResult;

  @NonNull
  public final TextView optimizeTaskTime;

  /**
   * The implementation passes 0 as _localFieldCount because nothing here is observed.
   */
  protected OptimizeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView optimizeMemory, TextView optimizeResult,
      TextView optimizeTaskTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.optimizeMemory = optimizeMemory;
    this.optimizeResult = optimizeResult;
    this.optimizeTaskTime = optimizeTaskTime;
  }

  @NonNull
  public static OptimizeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OptimizeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OptimizeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<OptimizeResultBinding>inflateInternal(inflater, R.layout.activity_optimize_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OptimizeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the caller must add the root view to the hierarchy itself.
    return ViewDataBinding.<OptimizeResultBinding>inflateInternal(inflater, R.layout.activity_optimize_result, null, false, component);
  }

  public static OptimizeResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OptimizeResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the view, and the cast narrows it
    // to this type.
    return (OptimizeResultBinding)bind(component, view, R.layout.activity_optimize_result);
  }
}
