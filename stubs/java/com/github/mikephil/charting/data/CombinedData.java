package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CombinedData (used by NavigationActivity): the bars and the lines
 * of one CombinedChart.
 */
public class CombinedData {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData barData) {
        this.barData = barData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
