package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet, the shared part of BarDataSet and LineDataSet (used by
 * NavigationActivity).
 */
public class DataSet<T extends Entry> {

    private List<T> entries;
    private String label;
    private int[] colors = new int[]{0xffff4040};
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    // 是否在图上写出数值
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    // 是否在点击时高亮
    public void setHighlightEnabled(boolean highlightEnabled) {
        // The flag is stored but nothing here reads it, so taps highlight nothing, unlike the
        // library chart.
        this.highlightEnabled = highlightEnabled;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return colors[0];
    }

    public boolean isDrawValues() {
        return drawValues;
    }
}
