/*
 * Builds the binding for the QR scan screen. mapBindings gathers the root and fifteen id-mapped
 * views into a 16-slot array, and the private constructor casts them into the superclass's fields
 * and keeps the root LinearLayout. The layout has no variables, so the dirty flag only records
 * that a pass is pending: invalidateAll sets it to 0x1, executeBindings clears it without touching
 * any view, and hasPendingBindings reports whether it is nonzero.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Binding for activity_qrcode_scan: fifteen id-mapped views and no variables.
 */
public class QrcodeScanBindingImpl extends QrcodeScanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; the views follow in layout order.
    sViewsWithIds.put(R.id.rl_title, 1);
    // Slot numbers here index the array passed to the private constructor; for example bindings[2]
    // there is this back button.
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.tv_hint, 5);
    sViewsWithIds.put(R.id.ll_bottom, 6);
    sViewsWithIds.put(R.id.tv_status, 7);
    sViewsWithIds.put(R.id.tv_time, 8);
    sViewsWithIds.put(R.id.tv_count, 9);
    sViewsWithIds.put(R.id.btn_openBrowser, 10);
    sViewsWithIds.put(R.id.ll_result, 11);
    sViewsWithIds.put(R.id.iv_album, 12);
    sViewsWithIds.put(R.id.pb_loading, 13);
    sViewsWithIds.put(R.id.tv_result, 14);
    sViewsWithIds.put(R.id.tv_tip, 15);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public QrcodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the root slot plus the fifteen ids in sViewsWithIds, so this count has to grow with
    // any id added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private QrcodeScanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ProgressBar) bindings[13]
        );
    // Slot 0 always holds the root view itself.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit used; it replaces the all-ones start value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id, since there is nothing to store.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a field count of 0 nothing is observed, so there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing happens under the same lock as the read in hasPendingBindings, so that check never
    // sees a half-updated value.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
