/*
 * Serves a fixed list of fragments as pages. Each position's fragment and title come from two
 * parallel lists given to the constructor.
 */
package com.jalverix.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titles;

    /**
     * Both lists are kept by reference. titles must have at least as many entries as fragmentList,
     * because the count comes from fragmentList and getPageTitle indexes titles at the same
     * positions.
     */
    public FragmentListPagerAdapter(FragmentManager fm,  List<Fragment> fragmentList, List<String> list) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = list;
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
