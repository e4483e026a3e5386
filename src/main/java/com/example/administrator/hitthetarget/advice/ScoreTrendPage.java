/*
 * Builds the third result page, turning each year's place from ChanceCalculator into that year's
 * score. It does this by scanning the matching one-score-band table in GlobalData: tables 6 to 9
 * for arts, 1 to 4 for science. The text uses the shared layout from ScoreRankPage. Its button
 * needs the Activity passed in through setActivity, so that must happen before the button is
 * tapped.
 */
package com.example.administrator.hitthetarget.advice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.hitthetarget.bean.YiFenYiDuanBean;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;

/**
 * 成绩结果第三页：2014-2017年各年一分一段表中与该位次对应的分数；"进入首页"打开首页并关闭成绩页。
 */
public class ScoreTrendPage extends Fragment {

    /**
     * Used only by the button, both to start the next page and to finish itself.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String content;
        // 理科用一分一段表1-4，文科用6-9，依次为2014-2017年
        if (GlobalData.isWen) {
            content = "往年与您同位次的文科考生分数:\n\n"
                    + yearLine(2014, ChanceCalculator.minScore2014, GlobalData.yiFenYiDuanList6)
                    + yearLine(2015, ChanceCalculator.minScore2015, GlobalData.yiFenYiDuanList7)
                    + yearLine(2016, ChanceCalculator.minScore2016, GlobalData.yiFenYiDuanList8)
                    + yearLine(2017, ChanceCalculator.minScore2017, GlobalData.yiFenYiDuanList9);
        } else {
            content = "往年与您同位次的理科考生分数:\n\n"
                    + yearLine(2014, ChanceCalculator.minScore2014, GlobalData.yiFenYiDuanList1)
                    + yearLine(2015, ChanceCalculator.minScore2015, GlobalData.yiFenYiDuanList2)
                    + yearLine(2016, ChanceCalculator.minScore2016, GlobalData.yiFenYiDuanList3)
                    + yearLine(2017, ChanceCalculator.minScore2017, GlobalData.yiFenYiDuanList4);
        }
        return ScoreRankPage.createPageView(inflater, container, "历年同位次分数", content, "进入首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, NavigationActivity.class);
                activity.startActivity(intent);
                // Finishing after the start takes the result pages off the back stack, so pressing
                // back on the home page does not return to them.
                activity.finish();
            }
        });
    }

    /**
     * 表按分数从高到低排列，allpeoplenum为累计人数：第一个累计人数达到该位次的行即为该位次的分数。
     */
    private String yearLine(int year, int rank, ArrayList<YiFenYiDuanBean> table) {
        // Linear scan from the top score down: with cumulative counts 10, 25 and 60 and place 20,
        // the second row is the first to reach 20, so its score is shown.
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i).allpeoplenum >= rank) {
                return year + "年  第" + rank + "名  " + table.get(i).score + "分\n";
            }
        }
        // A place beyond the last cumulative count, or an empty table, gives "暂无数据" instead of a
        // score.
        return year + "年  第" + rank + "名  暂无数据\n";
    }
}
