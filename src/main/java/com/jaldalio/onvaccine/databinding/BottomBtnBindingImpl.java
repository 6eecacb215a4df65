/*
 * Concrete binding for bottom_btn that finds the root TableRow and two buttons, stores the two
 * listeners, and copies them onto the buttons in executeBindings. Each setter sets its own dirty
 * bit, and invalidateAll sets 0x4 to mean everything. executeBindings then updates only the
 * buttons whose bit or the 0x4 bit is set.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.BR;

public class BottomBtnBindingImpl extends BottomBtnBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final TableRow rootTableRow;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): rightClickListener
  flag 1 (0x2L): leftClickListener
  flag mapping end*/

  public BottomBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // sViewsWithIds is null, so mapBindings finds the views by their binding tags alone. The size
    // 3 covers the root plus the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BottomBtnBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[2] becomes leftButton and bindings[1] becomes rightButton, matching the parent
    // constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        );
    this.rootTableRow = (android.widget.TableRow) bindings[0];
    this.rootTableRow.setTag(null);
    this.leftButton.setTag(null);
    this.rightButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Routes by BR id, and any other id returns false so the caller knows nothing was applied. A
    // value of the wrong type fails the cast with a ClassCastException.
    if (BR.rightClickListener == variableId) {
      setRightClickListener((View.OnClickListener) variable);
    } else {
      if (BR.leftClickListener != variableId) {
        return false;
      }
      setLeftClickListener((View.OnClickListener) variable);
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock. A setter that runs after this point sets its
      // bit again, and that triggers another pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener rightClickListener = this.rightClickListener;
    android.view.View.OnClickListener leftClickListener = this.leftClickListener;
    // 0x6 is the left bit plus the invalidate-all bit, and 0x5 is the right bit plus the
    // invalidate-all bit. After only setLeftClickListener, flags are 0x2: 0x2 & 0x6 is nonzero so
    // leftButton is updated, while 0x2 & 0x5 is zero so rightButton is left alone. After
    // invalidateAll, 0x4 matches both masks.
    if ((dirtyFlags & 0x6L) != 0) {
        this.leftButton.setOnClickListener(leftClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.rightButton.setOnClickListener(rightClickListener);
    }
  }
  @Override
  public void setLeftClickListener(@Nullable View.OnClickListener LeftClickListener) {
    this.leftClickListener = LeftClickListener;
    // The field is written before the lock, but the bit is set inside it. So a concurrent
    // executeBindings either reads the new value or is followed by another pass.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.leftClickListener);
    super.requestRebind();
  }
  @Override
  public void setRightClickListener(@Nullable View.OnClickListener RightClickListener) {
    this.rightClickListener = RightClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.rightClickListener);
    super.requestRebind();
  }
}
