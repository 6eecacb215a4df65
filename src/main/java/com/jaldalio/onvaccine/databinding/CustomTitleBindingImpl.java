/*
 * Binds a custom title bar: the title string goes into the title text view and the click listener
 * onto the back button. Each setter stores its value, ORs its own bit into mDirtyFlags under the
 * object lock and asks for a rebind, while invalidateAll sets the full-pass bit instead.
 * executeBindings later takes and clears all bits in one step and writes only the views whose bit,
 * or the full-pass bit, is set. Several setter calls before a pass therefore still cost at most
 * one write per view.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.View;

import com.jaldalio.onvaccine.BR;
import com.jaldalio.onvaccine.R;

/**
 * Shows the title in the title text and sets the click listener on the back button.
 */
public class CustomTitleBindingImpl extends CustomTitleBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root RelativeLayout, 1 the back button and 2 the title text.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CustomTitleBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root and fills a 3-slot array from sViewsWithIds; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The full-pass bit makes the first pass write both the title and the listener, whatever
        // values they hold.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 title, 0x2 listener, 0x4 everything.
                mDirtyFlags = 0x4L;
        }
        // requestRebind runs after the lock is released, so scheduling the pass does not hold this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // An id other than title or clickListener returns false, telling the caller the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // OR keeps bits set earlier, so a listener change that is still pending is applied in
            // the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's title property are told before the rebind is queued.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // view writes sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the title bit plus the full-pass bit; 0x6 the listener bit plus it.
        if ((0x5L & dirtyFlags) != 0) {
            // Example: after only setTitle the flags are 0x1, and 0x5 & 0x1 is nonzero, so the
            // text is set.
            this.titleText.setText(mTitle);
        }
        if ((0x6L & dirtyFlags) != 0) {
            // With the same 0x1, 0x6 & 0x1 is 0 and the listener is left alone; after
            // invalidateAll (0x4) both masks match, so both views are written.
            this.backButton.setOnClickListener(mClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
