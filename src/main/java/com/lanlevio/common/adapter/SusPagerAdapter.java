/*
 * Pages fragments for a pager, with one title per page. The page count comes from the fragments
 * list. The fragment for a page comes from the subclass's getFragment, and its title from titles
 * at the same index, so titles must be at least as long as fragments.
 */
package com.lanlevio.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each (the tab layouts show the titles).
 */
public abstract class SusPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public SusPagerAdapter(FragmentManager fm, Context context, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected abstract Fragment getFragment(int position);
}
