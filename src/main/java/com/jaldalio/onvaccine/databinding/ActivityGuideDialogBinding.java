/*
 * Holds the guide dialog's confirm button as a typed field; inflate builds the layout unattached,
 * through the default binding component.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.activity_guide_dialog, the one-button guide shown over a settings
 * screen. No bindable variables.
 */
public abstract class ActivityGuideDialogBinding extends ViewsOnlyBinding {
  @NonNull
  public final Button confirmButton;

  /**
   * The single view comes from slot 1 of the Impl's bindings array.
   */
  protected ActivityGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static ActivityGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the caller must add the returned root to a window or container
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide_dialog, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
