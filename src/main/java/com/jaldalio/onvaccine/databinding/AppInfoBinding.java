/*
 * Holds typed references to the app info screen's version text, back button and four menu buttons,
 * each assigned once by the constructor. inflate builds the layout through the default binding
 * component without a parent, leaving the caller to attach the root.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.app_info: the version line, the back button and the four menu
 * buttons. No bindable variables.
 */
public abstract class AppInfoBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnDownloadManual;

  @NonNull
  public final Button btnOpenLicence;

  @NonNull
  public final Button btnOpenTerms;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters run back, manual, licence, terms, privacy, version, which differs from the slot
   * order in the Impl, so each argument there is picked by its slot.
   */
  protected AppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, Button btnDownloadManual, Button btnOpenLicence, Button btnOpenTerms,
      Button privacyButton, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDownloadManual = btnDownloadManual;
    this.btnOpenLicence = btnOpenLicence;
    this.btnOpenTerms = btnOpenTerms;
    this.privacyButton = privacyButton;
    this.versionText = versionText;
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.app_info, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
