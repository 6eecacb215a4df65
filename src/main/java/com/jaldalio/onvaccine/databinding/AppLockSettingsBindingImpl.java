/*
 * Concrete binding that extends AppLockBinding. It maps six view ids to slots 1 to 6, keeps the
 * root LinearLayout at slot 0, and passes the six views to the parent constructor in that
 * constructor's parameter order. It holds no variables, so dirty tracking is one bit:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it.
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

public class AppLockSettingsBindingImpl extends AppLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_lock_back_btn, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.app_lock_enable_sw, 3);
        sViewsWithIds.put(R.id.app_lock_change_password_btn, 4);
        sViewsWithIds.put(R.id.app_lock_app_count_tv, 5);
        sViewsWithIds.put(R.id.app_lock_app_list_rv, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AppLockSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppLockSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AppLockBinding's constructor order rather than index order. The
        // app_lock_app_count_tv TextView at bindings[5] goes first, the app_lock_enable_sw
        // SwitchCompat is bindings[3], and the tv_title TextView at bindings[2] goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // mDirtyFlags is declared at the bottom of the class, but Java runs its initializer right
        // after super() returns. So this call overwrites the all-ones start value with 0x1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
