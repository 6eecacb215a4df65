/*
 * Resolves the views of old_used_app_list once, hands them to the parent's fields, and forwards
 * title and clickListener into the included custom_title binding. Setters and invalidateAll record
 * pending work as bits in dirtyFlags under the object's lock and then request a rebind.
 * executeBindings takes and clears that mask, forwards only the values whose bits are set, and
 * then runs the nested binding's own pending work. A change reported by the nested binding arrives
 * through onFieldChange and sets a bit of its own.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.BR;
import com.jaldalio.onvaccine.R;

public class OldUsedAppListBindingImpl extends OldUsedAppListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 is the included custom_title binding, and 2 to 8 are the
        // views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Declares custom_title as an include under slot 0, so mapBindings puts its binding object
        // into slot 1 rather than a plain view.
        sIncludes.setIncludes(0, new String[] {"custom_title"}, new int[] {1}, new int[] {R.layout.custom_title});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array, and the private constructor casts those
        // same slot numbers, so the two lists must change together.
        sViewsWithIds.put(R.id.last_time_progress, 2);
        sViewsWithIds.put(R.id.last_time_selected, 3);
        sViewsWithIds.put(R.id.last_time_3, 4);
        sViewsWithIds.put(R.id.last_time_6, 5);
        sViewsWithIds.put(R.id.last_time_9, 6);
        sViewsWithIds.put(R.id.old_used_app_list, 7);
        sViewsWithIds.put(R.id.none_old_used_app, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public OldUsedAppListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OldUsedAppListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the nested customTitle binding, handled as
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[2]
            , (TableRow) bindings[3]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[7]
            , (CustomTitleBinding) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers customTitle as a child of this binding, so its rebinds are driven from here.
        setContainedBinding(this.customTitle);
        setRootTag(root);
        // Marks all work pending so the first pass pushes the initial title and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is bit 3, which is inside both test masks 0xa and 0xc, so a full invalidate
                // forwards title and clickListener even though their own bits are clear.
                this.dirtyFlags = 8;
        }
        // The nested binding keeps its own dirty state, so it must be invalidated separately.
        this.customTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the nested one still has dirty bits.
        if (customTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.title == variableId) {
            // A non-String value for BR.title throws ClassCastException here; null passes and is
            // stored.
            setTitle((String) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 1 makes the 0xa test in executeBindings true on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        // Only schedules executeBindings; the views change later, not during this call.
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 2 is caught by the 0xc test on the next pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding is given the same owner so it observes with the same lifecycle.
        this.customTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is customTitle, the only observed field of this binding.
                return onChangeCustomTitle((CustomTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomTitle(CustomTitleBinding CustomTitle, int fieldId) {
        // fieldId 0 stands for a change of the whole nested object; bit 0 is in neither test mask,
        // so it forwards no value, but returning true lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means bits set by a setter during this pass
        // survive for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0xa covers bits 1 and 3; for example, after only setTitle the mask is 0x2, so 0x2 & 0xa
        // = 2 forwards the title while 0x2 & 0xc = 0 skips the listener.
        if ((dirtyFlags & 0xaL) != 0) {
            this.customTitle.setTitle(title);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.customTitle.setClickListener(clickListener);
        }
        // Runs the nested binding's pending work now, so custom_title shows the new values in the
        // same pass.
        ViewDataBinding.executeBindingsOn(this.customTitle);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customTitle
        flag 1 (0x2L): title
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
