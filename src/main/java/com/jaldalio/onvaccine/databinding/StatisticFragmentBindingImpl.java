/*
 * Only locates the views of statistic_fragment. mapBindings fills a nine-slot array using the
 * id-to-slot table in the static block, and the private constructor hands slots 1 to 8 to the
 * parent and keeps slot 0, the root, for itself. There are no variables and no observed fields, so
 * a rebind only clears the one dirty bit set by invalidateAll.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.jaldalio.onvaccine.R;

public class StatisticFragmentBindingImpl extends StatisticFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are read back by the constructor's casts; for example, btn_total goes
        // to slot 2, which the constructor passes as the btnTotal argument, so ids and casts must
        // change together.
        sViewsWithIds.put(R.id.term_layout, 1);
        sViewsWithIds.put(R.id.btn_total, 2);
        sViewsWithIds.put(R.id.btn_lastWeek, 3);
        sViewsWithIds.put(R.id.btn_lastMonth, 4);
        sViewsWithIds.put(R.id.pieChart, 5);
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.tv_curedCount, 7);
        sViewsWithIds.put(R.id.tv_notCuredCount, 8);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public StatisticFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root in slot 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatisticFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because this binding observes nothing.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (LinearLayout) bindings[6]
            , (PieChart) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // The parent does not expose the root, so it is kept here privately.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it keeps hasPendingBindings true until the next pass
                // clears it.
                this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flag is the whole pass, since no view here takes a bound value.
                this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
