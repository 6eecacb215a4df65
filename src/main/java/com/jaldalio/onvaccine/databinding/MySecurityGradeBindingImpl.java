/*
 * Concrete binding for my_security_grade. It forwards its two variables into the included
 * custom_title binding. Each setter stores the value, sets a dirty bit, notifies observers and
 * schedules a rebind. executeBindings then snapshots the bits and copies only the changed values
 * into customTitle before running that binding's own pending work. Bit 0x1 marks a change reported
 * by the included binding, 0x2 the title, 0x4 the click listener and 0x8 a full refresh.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each reach into customTitle as well, so
 * the two bindings stay in step.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.View;

import com.jaldalio.onvaccine.BR;
import com.jaldalio.onvaccine.R;

public class MySecurityGradeBindingImpl extends MySecurityGradeBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the binding array. setIncludes on index 0 says the root contains one
        // include of custom_title, which is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"custom_title"}, new int[]{1}, new int[]{R.layout.custom_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // The FrameLayout takes slot 2, the last of the three.
        sViewsWithIds.put(R.id.my_security_grade_fragment, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MySecurityGradeBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 3 covers the root, the included title binding and the FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MySecurityGradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds a binding object rather than a View because of the include table, which is
        // why it is cast to CustomTitleBinding.
        super(bindingComponent, root, 1
            , (com.jaldalio.onvaccine.databinding.CustomTitleBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Makes this binding the container of customTitle, so the included binding's rebinds are
        // driven through this binding's passes.
        setContainedBinding(this.customTitle);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and both masks in executeBindings include it, so
                // the next pass pushes both variables.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so its own views are redone on the same pass.
        customTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindingsOn
        // runs it during this binding's pass.
        if (customTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing, and a value of the wrong type fails the cast.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable String Title) {
        this.mTitle = Title;
        // The view is not touched in this call: the bit is set, observers of BR.title are told,
        // and the actual push waits for the scheduled rebind.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // Bit 0x4 is matched by the 0xc mask in executeBindings, which copies the listener into
        // customTitle.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included title binding, the single slot reserved by the
        // constructor. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomTitle((com.jaldalio.onvaccine.databinding.CustomTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomTitle(com.jaldalio.onvaccine.databinding.CustomTitleBinding CustomTitle, int fieldId) {
        // field id 0 stands for a change of the included binding as a whole
        if (fieldId == 0) {
            synchronized(this) {
                    // This bit does not appear in either mask in executeBindings. Its effect is to
                    // make the binding count as pending until the next pass clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding receives the same owner, so lifecycle-aware updates inside
        // custom_title follow this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.customTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setter that runs during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: after only setTitle, dirtyFlags is 0x2. 0xa & 0x2 is non-zero, so the title is
        // pushed, while 0xc & 0x2 is zero, so the listener is left alone. After invalidateAll, the
        // value 0x8 matches both masks.
        if ((0xaL & dirtyFlags) != 0) {

            this.customTitle.setTitle(title);
        }
        if ((0xcL & dirtyFlags) != 0) {

            this.customTitle.setClickListener(clickListener);
        }
        // This runs on every pass, whether or not a mask above matched, so pending work inside
        // customTitle is flushed here.
        executeBindingsOn(this.customTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
