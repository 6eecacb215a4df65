/*
 * Holds typed references to the views of statistic_fragment: three Buttons, two LinearLayouts, a
 * PieChart from the MPAndroidChart library and two count TextViews. It declares no bindable
 * variables, so fragment code updates these views directly through the public final fields.
 * Inflation routes through ViewDataBinding.inflateInternal with R.layout.statistic_fragment, while
 * bind wraps a view that is already inflated; both end in the protected constructor.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.jaldalio.onvaccine.R;

public abstract class StatisticFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLastMonth;

  @NonNull
  public final Button btnLastWeek;

  @NonNull
  public final Button btnTotal;

  @NonNull
  public final LinearLayout labelLayout;

  /**
   * The subclass casts the view with id pieChart to this class, so any other view type under that
   * id fails with ClassCastException when the binding is built.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final LinearLayout termLayout;

  @NonNull
  public final TextView tvCuredCount;

  @NonNull
  public final TextView tvNotCuredCount;

  /**
   * Arguments are positional, so swapping two Buttons or two TextViews compiles but points each
   * field at the wrong widget.
   */
  protected StatisticFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLastMonth, Button btnLastWeek, Button btnTotal, LinearLayout labelLayout,
      PieChart pieChart, LinearLayout termLayout, TextView tvCuredCount,
      TextView tvNotCuredCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLastMonth = btnLastMonth;
    this.btnLastWeek = btnLastWeek;
    this.btnTotal = btnTotal;
    this.labelLayout = labelLayout;
    this.pieChart = pieChart;
    this.termLayout = termLayout;
    this.tvCuredCount = tvCuredCount;
    this.tvNotCuredCount = tvNotCuredCount;
  }

  @NonNull
  public static StatisticFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatisticFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatisticFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root, following LayoutInflater rules.
    return ViewDataBinding.<StatisticFragmentBinding>inflateInternal(inflater, R.layout.statistic_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StatisticFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller must attach the returned root itself.
    return ViewDataBinding.<StatisticFragmentBinding>inflateInternal(inflater, R.layout.statistic_fragment, null, false, component);
  }

  public static StatisticFragmentBinding bind(@NonNull View view) {
    // Wraps an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatisticFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the view, and the cast narrows it
    // to this type.
    return (StatisticFragmentBinding)bind(component, view, R.layout.statistic_fragment);
  }
}
