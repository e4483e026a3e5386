/*
 * Feeds a ViewPager a list of Fragments set from outside, with fixed titles for its first three
 * tabs.
 */
package com.example.administrator.hitthetarget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AnalysisPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments;
    private String[] titles = {"成绩分析","参考大学","报考建议"};

    /**
     * notifyDataSetChanged makes the pager read getCount and its pages again with the new list.
     */
    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
        // 通知数据已变化
        notifyDataSetChanged();
    }

    public AnalysisPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // 返回指定位置的页面
    @Override
    public Fragment getItem(int position) {

        return fragments != null && fragments.size() > 0 ? (Fragment) fragments.get(position) : null;
    }

    // 页面数量
    @Override
    public int getCount() {
        // No null check here, so setFragments must run before the pager asks for its count.
        return fragments.size();
    }

    // 页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
