// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.data;

/** One slice's value. */
public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
