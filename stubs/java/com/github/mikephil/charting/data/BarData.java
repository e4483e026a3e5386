package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (used by NavigationActivity): the bar series, the bar
 * width and groupBars, which moves the bars of each x index side by side.
 */
public class BarData {

    private BarDataSet[] dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    // 柱子宽度
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    // 第i组从 fromX + i * 组宽 开始,组内依次排开各系列的柱子
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Works with a single set too; MPAndroidChart throws for fewer than two.
        float groupWidth = groupSpace + dataSets.length * (barWidth + barSpace);
        for (int s = 0; s < dataSets.length; s++) {
            for (int i = 0; i < dataSets[s].getEntries().size(); i++) {
                dataSets[s].getEntries().get(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + s * (barWidth + barSpace) + barSpace / 2 + barWidth / 2);
            }
        }
    }

    public BarDataSet[] getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
