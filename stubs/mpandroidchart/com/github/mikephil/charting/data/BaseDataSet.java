// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries with a label, their colours (used in turn) and the size of the value text drawn on them.
 */
public abstract class BaseDataSet<T> {
    protected final List<T> mEntries;
    protected final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mValueTextSize;

    public BaseDataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        setValueTextSize(17f);
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** Size in dp; stored in pixels. */
    public void setValueTextSize(float size) {
        mValueTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
