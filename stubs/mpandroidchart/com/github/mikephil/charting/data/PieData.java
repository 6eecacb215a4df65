// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set. */
public class PieData {
    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
