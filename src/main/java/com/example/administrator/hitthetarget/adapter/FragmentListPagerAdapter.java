package com.example.administrator.hitthetarget.adapter;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.r;

import java.util.ArrayList;

/**
 * Pager adapter backed by a fragment list; a, b and c are the support library's getItem, getCount
 * and notifyDataSetChanged.
 */
public class FragmentListPagerAdapter extends r {
    private ArrayList fragments;

    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
        // Refreshes the pager so it picks up the new list.
        c();
    }

    public FragmentListPagerAdapter(n fm) {
        super(fm);
    }

    public i a(int position) {
        return (this.fragments == null || this.fragments.size() <= 0) ? null : (i) this.fragments.get(position);
    }

    public int b() {
        // Throws if setFragments was never called, because fragments is still null.
        return this.fragments.size();
    }

    public CharSequence c(int position) {
        return super.c(position);
    }
}
