/*
 * Finds the four network-choice views by id and passes them to the typed parent; mapBindings fills
 * five slots, with the root in slot 0.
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
 * Binding for activity_check_use_network: 4 id-mapped views and no variables.
 */
public class ActivityCheckUseNetworkBindingImpl extends ActivityCheckUseNetworkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mobile_data_radio, 1);
    sViewsWithIds.put(R.id.network_radio_group, 2);
    sViewsWithIds.put(R.id.ok_button, 3);
    sViewsWithIds.put(R.id.wifi_radio, 4);
  }

  public ActivityCheckUseNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus the four mapped ids; a longer id table needs this count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityCheckUseNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields; the casts follow the parent's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.RadioButton) bindings[1]
        , (android.widget.RadioGroup) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    // Tags the root so the binding can later be found from the view.
    setRootTag(root);
    invalidateAll();
  }
}
