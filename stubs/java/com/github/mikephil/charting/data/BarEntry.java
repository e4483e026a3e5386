package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (used by NavigationActivity): one bar, x and height.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
