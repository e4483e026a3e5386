/*
 * Serves a pager's pages from a fragment list handed in through setFragments, which also asks the
 * pager to refresh; getItem and getCount both read that one list.
 */
package com.example.administrator.hitthetarget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter backed by a fragment list.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments;

    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getItem(int position) {
        // An unset or empty list makes getItem return null instead of a fragment.
        return (this.fragments == null || this.fragments.size() <= 0) ? null : (Fragment) this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments.size();
    }

    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
