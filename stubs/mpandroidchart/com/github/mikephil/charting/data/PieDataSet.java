// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart and the gap between them. */
public class PieDataSet extends BaseDataSet<PieEntry> {
    private float mSliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp, at most 20. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, Math.min(spaceDp, 20f));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
