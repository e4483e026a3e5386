/*
 * Builds a three-tab screen in which a ViewPager holds overview, school recommendation and advice
 * fragments, and a TabLayout is tied to that pager. onCreate must bind the views before setting up
 * the pager, because the advice fragment is handed the ViewPager itself.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.AnalysisPagerAdapter;
import com.example.administrator.hitthetarget.advice.AdviceFragment;
import com.example.administrator.hitthetarget.advice.OverviewFragment;
import com.example.administrator.hitthetarget.advice.SchoolRecommendFragment;

import java.util.ArrayList;

public class AnalysisActivity extends BaseActivity{

    private ViewPager viewPager;
    private AnalysisPagerAdapter pagerAdapter;
    private ArrayList fragments;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysis_page);

        bindViews();

        initTabs();
    }

    public void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.analysis_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.analysis_tablayout);
    }

    public void initTabs() {
        setupPager();
    }

    public void setupPager() {
        pagerAdapter = new AnalysisPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList();

        fragments.add(new OverviewFragment());
        fragments.add(new SchoolRecommendFragment());
        AdviceFragment adviceFragment = new AdviceFragment();
        // Relies on bindViews having run, since viewPager would otherwise be null here; the pager
        // has no adapter yet at this point.
        adviceFragment.setPager(viewPager);
        fragments.add(adviceFragment);

        // List order fixes tab order: position 0 is overview, 1 is school recommendation, 2 is
        // advice.
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the TabLayout can build one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.choose_color));
        // The first argument is the unselected text colour and the second the selected one, which
        // matches the indicator colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.choose_color));
    }
}
