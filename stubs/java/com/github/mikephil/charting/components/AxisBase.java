package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (used by NavigationActivity through CombinedChart).
 */
public class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private float granularity = 1f;
    /**
     * The range starts at 0 to 1 here; the library works it out from the data unless
     * setAxisMinimum or setAxisMaximum is called.
     */
    private float axisMinimum = 0f;
    private float axisMaximum = 1f;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;

    // 是否画网格线
    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    // 是否显示这条轴
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 标签的最小间隔
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    // 轴的最小值
    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    // 轴的最大值
    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    // 标签个数
    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public float getGranularity() {
        return granularity;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
