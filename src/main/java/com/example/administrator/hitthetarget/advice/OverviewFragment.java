/*
 * Fills the first analysis tab. onCreateView inflates the layout, binds four text views, then
 * writes the score, the control line for the candidate's stream, whether the score reaches it, and
 * the count and share of candidates at or above the score. All figures are read from static fields
 * of GlobalData and ChanceCalculator when the view is created, so those fields should already hold
 * the current results.
 */
package com.example.administrator.hitthetarget.advice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

/**
 * 分析页的第一个标签"成绩分析"：分数和文理科、本科线及是否达到、分数不低于该分数的人数和比例。
 */
public class OverviewFragment extends Fragment {

    private TextView scoreView;
    private TextView lineView;
    private TextView lineStateView;
    private TextView peopleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.analysis_fragment_1, container, false);
        // bindViews has to run first, since showOverview writes to the fields it sets.
        bindViews(view);
        showOverview();
        return view;
    }

    public void bindViews(View view) {
        scoreView = (TextView) view.findViewById(R.id.overview_score);
        lineView = (TextView) view.findViewById(R.id.overview_line);
        lineStateView = (TextView) view.findViewById(R.id.overview_line_state);
        peopleView = (TextView) view.findViewById(R.id.overview_people);
    }

    public void showOverview() {
        // GlobalData.isWen chooses the arts label and figures when true and the science ones
        // otherwise.
        String type = GlobalData.isWen ? "文科" : "理科";
        // 文科本科线为wenBenLine，理科本科线为liBenLine
        int line = GlobalData.isWen ? ChanceCalculator.wenBenLine : ChanceCalculator.liBenLine;
        int score = GlobalData.myScore;

        scoreView.setText("您是" + type + "考生,高考成绩" + score + "分");
        lineView.setText("今年" + type + "本科录取控制线:" + line + "分");
        // A score equal to the line counts as reached; a score of 550 against a line of 520 shows
        // "高出30分".
        if (score >= line) {
            lineStateView.setText("您的成绩已达到本科线(高出" + (score - line) + "分)");
        } else {
            lineStateView.setText("您的成绩低于本科线" + (line - score) + "分");
        }
        // ratio is a fraction, shown as a percentage with two decimals: 0.0345 prints as "3.45".
        peopleView.setText("今年全省分数不低于" + score + "分的" + type + "考生共有" + ChanceCalculator.matchedPeople
                + "人,占全部" + type + "考生的" + String.format("%.2f", ChanceCalculator.ratio * 100) + "%");
    }
}
