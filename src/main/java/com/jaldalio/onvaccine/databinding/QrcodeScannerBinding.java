/*
 * Holds typed references to the scanner layout's camera view and back button, and inflates that
 * layout into an unattached binding. Passing a null root and false means the root view gets no
 * layout params from a parent until a caller adds it somewhere.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Typed view holder for R.layout.qrcode_scanner: the zxing camera view and a back button.
 */
public abstract class QrcodeScannerBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  /**
   * The subclass passes the views in this order, back button first, even though the scanner has
   * the lower slot.
   */
  protected QrcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, DecoratedBarcodeView barcodeScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.barcodeScanner = barcodeScanner;
  }

  @NonNull
  public static QrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.qrcode_scanner, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
