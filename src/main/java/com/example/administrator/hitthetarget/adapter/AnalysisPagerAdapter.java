package com.example.administrator.hitthetarget.adapter;

import android.support.v4.a.n;
import android.support.v4.a.r;

import java.util.ArrayList;

public class AnalysisPagerAdapter extends r {
    private ArrayList fragments;
    /**
     * There are only three titles, so at most three fragments can be given titles.
     */
    private String[] titles = {"成绩分析","参考大学","报考建议"};

    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
        // 通知数据已变化
        c();
    }

    public AnalysisPagerAdapter(n fm) {
        super(fm);
    }

    // 返回指定位置的页面
    @Override
    public android.support.v4.a.i a(int position) {

        // Null is returned when the list is empty.
        return fragments != null && fragments.size() > 0 ? (android.support.v4.a.i) fragments.get(position) : null;
    }

    // 页面数量
    @Override
    public int b() {
        return fragments.size();
    }

    // 页面标题
    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
