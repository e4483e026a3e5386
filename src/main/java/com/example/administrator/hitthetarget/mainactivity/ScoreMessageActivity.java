/*
 * Hosts three swipeable score pages in a ViewPager: ScoreRankPage, ScoreStatsPage and
 * ScoreTrendPage, added in that order so they become pages 0, 1 and 2. The first two are given the
 * pager, and the trend page is given this activity. The list is passed to the adapter before
 * setAdapter, so the pager first reads a filled list.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.FragmentListPagerAdapter;
import com.example.administrator.hitthetarget.advice.ScoreRankPage;
import com.example.administrator.hitthetarget.advice.ScoreStatsPage;
import com.example.administrator.hitthetarget.advice.ScoreTrendPage;

import java.util.ArrayList;

// 显示成绩信息的活动页
public class ScoreMessageActivity extends BaseActivity{
    private ViewPager pager;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * A raw ArrayList of the page fragments; their order here is the order of the pages.
     */
    private ArrayList pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_message_viewpager);

        pager = (ViewPager)findViewById(R.id.view_pager);
        // The pager adapter is built from getSupportFragmentManager, which BaseActivity inherits.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pages = new ArrayList();

        // 分别添加三个界面
        ScoreRankPage rankPage = new ScoreRankPage();
        // Each page is given its pager or activity before it is added, so it holds that reference
        // when the adapter shows it.
        rankPage.setViewPager(pager);
        pages.add(rankPage);

        ScoreStatsPage statsPage = new ScoreStatsPage();
        statsPage.setViewPager(pager);
        pages.add(statsPage);

        ScoreTrendPage trendPage = new ScoreTrendPage();
        trendPage.setActivity(this);
        pages.add(trendPage);

        pagerAdapter.setFragments(pages);
        pager.setAdapter(pagerAdapter);
    }
}
