/*
 * Pages through a list of fragments, returning the fragment at each position and using the list
 * size as the page count.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torbeno.android.agm.lib.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment adapter
 */

public class TabFragmentAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments= new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list passed in replaces the initial empty one and is kept by reference, so later
        // changes to it change the pages, and the pager must then be told through
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
