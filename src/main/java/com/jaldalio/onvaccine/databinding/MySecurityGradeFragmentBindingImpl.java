/*
 * Concrete binding for the grade fragment layout. It maps the seven views into typed fields and
 * keeps a dirty flag that only records whether a rebind is owed. The public constructor runs
 * mapBindings over 8 slots, passes slots 1 to 7 to the parent, keeps slot 0 as the LinearLayout
 * root, then calls invalidateAll. executeBindings has no variables to push and only clears the
 * flag.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.View;

import com.jaldalio.onvaccine.R;

public class MySecurityGradeFragmentBindingImpl extends MySecurityGradeFragmentBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 1 because mapBindings puts the root at index 0. The seven ids here
        // plus the root make the size 8 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grade_circle_area, 1);
        sViewsWithIds.put(R.id.grade_number, 2);
        sViewsWithIds.put(R.id.grade_text, 3);
        sViewsWithIds.put(R.id.security_percent, 4);
        sViewsWithIds.put(R.id.my_security_grade_text, 5);
        sViewsWithIds.put(R.id.grade_content_text, 6);
        sViewsWithIds.put(R.id.grade_content_text_1, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public MySecurityGradeFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 8 must stay in step with the highest slot above, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MySecurityGradeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: security_percent is registered in slot 4, so bindings[4] is cast to TextView
        // and becomes securityPercent, the last parameter. grade_number in slot 2 fills
        // gradeNumber.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a pending rebind, and 0x1 is the only bit set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock makes hasPendingBindings report false after this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
