/*
 * Finds the app info screen's six views by id and hands them to the typed parent in its parameter
 * order; mapBindings fills seven slots, slot 0 being the root.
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
 * Binding for app_info: six id-mapped views and no variables.
 */
public class AppInfoBindingImpl extends AppInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the views follow in layout order.
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.version_text, 2);
    sViewsWithIds.put(R.id.btn_open_terms, 3);
    sViewsWithIds.put(R.id.privacy_button, 4);
    sViewsWithIds.put(R.id.btn_open_licence, 5);
    sViewsWithIds.put(R.id.btn_download_manual, 6);
  }

  public AppInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus six ids; any added id needs a slot within this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AppInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken out of order to match the parent: 1 back, 6 manual, 5 licence, 3 terms, 4
    // privacy, 2 version.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
