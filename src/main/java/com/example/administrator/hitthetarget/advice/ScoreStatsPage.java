/*
 * Builds the second result page, listing the four yearly places from ChanceCalculator's
 * minScore2014 to minScore2017 fields with the same shared layout from ScoreRankPage. Its button
 * moves the pager to item 2, so setViewPager must have been called first.
 */
package com.example.administrator.hitthetarget.advice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

/**
 * 成绩结果第二页：按今年的排名比例换算出的2014-2017年位次（ChanceCalculator.updateRanges算出）。
 */
public class ScoreStatsPage extends Fragment {

    private ViewPager pager;

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String type = GlobalData.isWen ? "文科" : "理科";
        // The minScore fields are printed as places ("第…名"), and ScoreTrendPage also reads them as
        // places when it looks up each year's score.
        String content = "按今年的排名比例换算,您的成绩在往年相当于:\n\n"
                + "2014年  " + type + "第" + ChanceCalculator.minScore2014 + "名\n"
                + "2015年  " + type + "第" + ChanceCalculator.minScore2015 + "名\n"
                + "2016年  " + type + "第" + ChanceCalculator.minScore2016 + "名\n"
                + "2017年  " + type + "第" + ChanceCalculator.minScore2017 + "名";
        return ScoreRankPage.createPageView(inflater, container, "历年位次", content, "下一页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2);
            }
        });
    }
}
