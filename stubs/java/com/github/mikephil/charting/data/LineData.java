package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's LineData (used by NavigationActivity): the line series.
 */
public class LineData {

    private LineDataSet[] dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    public LineDataSet[] getDataSets() {
        return dataSets;
    }
}
