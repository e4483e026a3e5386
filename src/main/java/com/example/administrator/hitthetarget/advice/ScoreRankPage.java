/*
 * Builds the first of three result pages held by a ViewPager, using static figures from GlobalData
 * and ChanceCalculator. The text is laid out by the static createPageView, which the other two
 * pages reuse with their own title, text, button label and listener. The "下一页" button moves the
 * pager to item 1, so setViewPager must be called before that button can be tapped.
 */
package com.example.administrator.hitthetarget.advice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

/**
 * 成绩结果第一页：分数、文理科，以及今年分数不低于该分数的人数和所占比例。
 */
public class ScoreRankPage extends Fragment {

    /**
     * Set from outside through setViewPager and read only inside the button listener.
     */
    private ViewPager pager;

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String type = GlobalData.isWen ? "文科" : "理科";
        // ratio times 100 is printed with two decimals, the same format the overview tab uses.
        String content = "您是" + type + "考生,高考成绩" + GlobalData.myScore + "分.\n\n"
                + "今年全省分数不低于" + GlobalData.myScore + "分的" + type + "考生共有"
                + ChanceCalculator.matchedPeople + "人,\n"
                + "占全部" + type + "考生的" + String.format("%.2f", ChanceCalculator.ratio * 100) + "%.";
        return createPageView(inflater, container, "今年成绩排名", content, "下一页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
    }

    /**
     * 三个成绩页共用的布局 score_page：标题、内容和底部的按钮。
     */
    public static View createPageView(LayoutInflater inflater, ViewGroup container, String title, String content,
                                      String buttonText, View.OnClickListener buttonListener) {
        // The layout is inflated with attachToRoot false, so the fragment returns the view and the
        // framework attaches it.
        View view = inflater.inflate(R.layout.score_page, container, false);
        ((TextView) view.findViewById(R.id.score_page_title)).setText(title);
        ((TextView) view.findViewById(R.id.score_page_content)).setText(content);
        TextView buttonView = (TextView) view.findViewById(R.id.score_page_button);
        buttonView.setText(buttonText);
        // The listener alone decides what each page's button does.
        buttonView.setOnClickListener(buttonListener);
        return view;
    }
}
