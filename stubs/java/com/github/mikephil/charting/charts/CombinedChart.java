/*
 * Draws the grid, bars, lines, x labels and legend onto the canvas in each onDraw, from the
 * CombinedData given to setData. Unlike the library chart, it offers no zoom, drag or highlight on
 * touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's CombinedChart (used by NavigationActivity and its layout): a plain
 * View that draws the given bars (where groupBars put them), then the lines, over the x range of
 * its XAxis; y runs from 0 to a little above the highest value. Below: the x labels and a legend
 * of the series labels.
 */
public class CombinedChart extends View {

    private XAxis xAxis = new XAxis();
    private AxisBase axisLeft = new AxisBase();
    private AxisBase axisRight = new AxisBase();
    private CombinedData data;
    private String description;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // 不接收触摸时,点击交给外层布局
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);

        // 绘图区:左边留给左轴标签,下面留给x轴标签和图例
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? 32 * density : 8 * density);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 32 * density : 8 * density);
        float top = getPaddingTop() + 8 * density;
        float bottom = getHeight() - getPaddingBottom() - 2 * textSize - 12 * density;

        // The x range comes only from the XAxis minimum and maximum, which are 0 and 1 unless set;
        // the library chart fits the range to the data when they are not set.
        float xMin = xAxis.getAxisMinimum();
        float xMax = xAxis.getAxisMaximum();
        float yMax = 0;
        for (DataSet<?> set : allSets()) {
            for (Entry entry : set.getEntries()) {
                yMax = Math.max(yMax, entry.getY());
            }
        }
        // Here y always runs from 0 to 1.1 times the highest value (500 gives 550), and any
        // minimum or maximum set on the left or right axis is ignored, though the library chart
        // uses them.
        yMax = yMax > 0 ? yMax * 1.1f : 1;
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / yMax;

        // 左右轴的标签和横向网格线
        paint.setColor(Color.DKGRAY);
        for (int k = 0; k < axisLeft.getLabelCount(); k++) {
            float value = yMax * k / (axisLeft.getLabelCount() - 1);
            float y = bottom - value * yScale;
            if (axisLeft.isDrawGridLines()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(Color.DKGRAY);
            }
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - 4 * density, y + textSize / 3, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(value), right + 4 * density, y + textSize / 3, paint);
            }
        }

        // 柱子
        if (data.getBarData() != null) {
            float halfWidth = data.getBarData().getBarWidth() / 2 * xScale;
            for (BarDataSet set : data.getBarData().getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    float x = left + (entry.getX() - xMin) * xScale;
                    float y = bottom - entry.getY() * yScale;
                    paint.setColor(set.getColor());
                    canvas.drawRect(x - halfWidth, y, x + halfWidth, bottom, paint);
                    drawValue(canvas, set, entry, x, y);
                }
            }
        }

        // 折线
        if (data.getLineData() != null) {
            paint.setStrokeWidth(2 * density);
            for (LineDataSet set : data.getLineData().getDataSets()) {
                for (int i = 0; i < set.getEntries().size(); i++) {
                    Entry entry = set.getEntries().get(i);
                    float x = left + (entry.getX() - xMin) * xScale;
                    float y = bottom - entry.getY() * yScale;
                    if (i > 0) {
                        Entry previous = set.getEntries().get(i - 1);
                        paint.setColor(set.getColor());
                        canvas.drawLine(left + (previous.getX() - xMin) * xScale,
                                bottom - previous.getY() * yScale, x, y, paint);
                    }
                    drawValue(canvas, set, entry, x, y);
                }
            }
            paint.setStrokeWidth(0);
        }

        // x轴:竖向网格线和标签
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawLine(left, bottom, right, bottom, paint);
        float step = Math.max(xAxis.getGranularity(), (xMax - xMin) / xAxis.getLabelCount());
        for (float value = (float) Math.ceil(xMin / xAxis.getGranularity()) * xAxis.getGranularity();
             value <= xMax; value += step) {
            float x = left + (value - xMin) * xScale;
            if (xAxis.isDrawGridLines()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
                paint.setColor(Color.DKGRAY);
            }
            if (xAxis.isEnabled()) {
                canvas.drawText(xAxis.getFormattedLabel(value), x, bottom + textSize + 4 * density, paint);
            }
        }

        // 图例:色块加系列名
        float legendX = left;
        float legendY = bottom + 2 * textSize + 8 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<?> set : allSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - textSize * 0.8f, legendX + textSize * 0.8f, legendY, paint);
            legendX += textSize * 0.8f + 4 * density;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), legendX, legendY, paint);
            legendX += paint.measureText(set.getLabel()) + 10 * density;
        }

        if (description != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, legendY, paint);
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry entry, float x, float y) {
        if (set.isDrawValues()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(Math.round(entry.getY())), x, y - 4, paint);
        }
    }

    private List<DataSet<?>> allSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        if (data.getBarData() != null) {
            Collections.addAll(sets, data.getBarData().getDataSets());
        }
        if (data.getLineData() != null) {
            Collections.addAll(sets, data.getLineData().getDataSets());
        }
        return sets;
    }
}
