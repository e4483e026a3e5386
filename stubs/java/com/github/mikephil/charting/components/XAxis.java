package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (used by NavigationActivity): the labels are drawn below the
 * chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        // Ignored; labels always drawn below.
        this.position = position;
    }
}
