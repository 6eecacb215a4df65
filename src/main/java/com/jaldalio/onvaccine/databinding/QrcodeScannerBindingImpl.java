/*
 * Creates the qrcode_scanner binding: mapBindings fills a 3-slot array from the root, with the
 * scanner view in slot 1 and the back button in slot 2. The constructor hands them to the holder
 * in its own parameter order, then clears the root's tag, tags the root with this binding and
 * queues the first pass.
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
 * Binding for qrcode_scanner: two id-mapped views and no variables.
 */
public class QrcodeScannerBindingImpl extends QrcodeScannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.barcode_scanner, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
  }

  public QrcodeScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private QrcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] goes first because the superclass takes the back button before the scanner;
    // swapping them would give each cast the wrong view type.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[1]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks one pass as pending, which only clears the flag again.
    invalidateAll();
  }
}
