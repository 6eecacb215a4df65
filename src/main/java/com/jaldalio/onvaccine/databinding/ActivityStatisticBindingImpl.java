/*
 * Finds the statistics screen's back button and its two tabs by id and passes them to the typed
 * parent, with no variables. mapBindings fills four slots, root first.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Binding for activity_statistic: three id-mapped views and no variables.
 */
public class ActivityStatisticBindingImpl extends ActivityStatisticBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.btn_myGrade, 2);
    sViewsWithIds.put(R.id.btn_statistic, 3);
  }

  public ActivityStatisticBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityStatisticBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes back, detail, share, so slot 3 (btn_statistic) becomes the detail tab and
    // slot 2 (btn_myGrade) the share tab.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
