/*
 * Holds the settings screen's back button as a typed field; inflate creates the layout through the
 * default binding component without attaching it.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Binding for activity_setting: the back button above the SettingFragment container. No bindable
 * variables.
 */
public abstract class ActivitySettingBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * Filled by the Impl from slot 1, the view with id btn_back.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller attaches the returned root, since no parent is given.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, DataBindingUtil.getDefaultComponent());
  }
}
