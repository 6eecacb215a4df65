/*
 * Concrete binding for activity_app_lock_numpad that fills a 20-slot array, with the root
 * ConstraintLayout at index 0 and the nineteen id-mapped views at 1 to 19. It then hands those
 * views to AppLockNumpadBinding. No variables are stored, so dirty state is a single bit.
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * updating any view.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

public class AppLockNumpadBindingImpl extends AppLockNumpadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indexes follow this mapping, not the field order. numpad_1 to numpad_9 take 9 to 17,
    // numpad_0 comes after them at 18, and numpad_del is at 19.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_titleLogo, 4);
    sViewsWithIds.put(R.id.tv_description, 5);
    sViewsWithIds.put(R.id.tv_password, 6);
    sViewsWithIds.put(R.id.tv_passwordIncorrect, 7);
    sViewsWithIds.put(R.id.numpadLayout, 8);
    sViewsWithIds.put(R.id.numpad_1, 9);
    sViewsWithIds.put(R.id.numpad_2, 10);
    sViewsWithIds.put(R.id.numpad_3, 11);
    sViewsWithIds.put(R.id.numpad_4, 12);
    sViewsWithIds.put(R.id.numpad_5, 13);
    sViewsWithIds.put(R.id.numpad_6, 14);
    sViewsWithIds.put(R.id.numpad_7, 15);
    sViewsWithIds.put(R.id.numpad_8, 16);
    sViewsWithIds.put(R.id.numpad_9, 17);
    sViewsWithIds.put(R.id.numpad_0, 18);
    sViewsWithIds.put(R.id.numpad_del, 19);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public AppLockNumpadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 is slot 0 for the root plus the nineteen ids above, so the size must stay one more than
    // the highest index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private AppLockNumpadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, so the indexes jump around. bindings[18],
    // the numpad_0 view, goes to numpad0Button, and bindings[8] goes to numpadLayout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Button) bindings[18]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[17]
        , (android.widget.Button) bindings[19]
        , (androidx.gridlayout.widget.GridLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and asks for a rebind, replacing the all-ones value the field
    // started with.
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag under the same lock that invalidateAll uses makes hasPendingBindings
    // return false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
