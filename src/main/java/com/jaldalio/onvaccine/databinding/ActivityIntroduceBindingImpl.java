/*
 * Concrete binding for the introduce layout. It finds the eight views by id once and keeps a
 * dirty-flag word that only records whether a rebind is owed. The public constructor runs
 * mapBindings over the inflated tree, hands the found views to the parent constructor, then marks
 * the binding dirty through invalidateAll. With no variables and no observed fields,
 * executeBindings only clears the flag, after which hasPendingBindings reports false.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.View;

import com.jaldalio.onvaccine.R;

public class ActivityIntroduceBindingImpl extends ActivityIntroduceBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so numbering starts at 1 and the array needs 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_introduce_guideline_vertical_start, 1);
        sViewsWithIds.put(R.id.activity_introduce_guideline_vertical_end, 2);
        sViewsWithIds.put(R.id.activity_introduce_guideline_horizontal_top, 3);
        sViewsWithIds.put(R.id.activity_introduce_guideline_horizontal_bottom, 4);
        sViewsWithIds.put(R.id.activity_introduce_view_pager, 5);
        sViewsWithIds.put(R.id.activity_introduce_indicator, 6);
        sViewsWithIds.put(R.id.activity_introduce_jump_txt_view, 7);
        sViewsWithIds.put(R.id.activity_introduce_app_start_btn, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityIntroduceBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings runs first because its result is an argument of the chained constructor. The
        // count 9 is the root slot plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityIntroduceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the id table puts the start button in slot 8, so bindings[8] is cast to Button
        // and becomes appStartButton. A slot that does not match its parameter would either throw
        // ClassCastException or hand over the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.rd.PageIndicatorView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and then setRootTag records this binding against the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending, and 0x1 is the only bit set here.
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
        // Clearing under the lock lets hasPendingBindings, which reads the same word under the
        // same lock, report false once this pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
