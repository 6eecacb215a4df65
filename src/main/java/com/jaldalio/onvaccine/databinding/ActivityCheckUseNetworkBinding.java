/*
 * Holds typed references to the network-choice layout's two radio buttons, their group and the OK
 * button, each assigned once by the constructor. inflate creates the layout unattached, through
 * the default binding component.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.activity_check_use_network, the update network prompt: Wi-Fi only
 * or also mobile data. No bindable variables.
 */
public abstract class ActivityCheckUseNetworkBinding extends ViewsOnlyBinding {
  @NonNull
  public final RadioButton mobileDataRadio;

  @NonNull
  public final RadioGroup networkRadioGroup;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RadioButton wifiRadio;

  /**
   * Parameters follow field order (mobile, group, OK, Wi-Fi), and the Impl passes slots 1 to 4 in
   * that same order.
   */
  protected ActivityCheckUseNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton mobileDataRadio, RadioGroup networkRadioGroup, Button okButton, RadioButton wifiRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileDataRadio = mobileDataRadio;
    this.networkRadioGroup = networkRadioGroup;
    this.okButton = okButton;
    this.wifiRadio = wifiRadio;
  }

  @NonNull
  public static ActivityCheckUseNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // inflateInternal is generic in its return type, so the result comes back as this binding type
    // with no explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_check_use_network, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
