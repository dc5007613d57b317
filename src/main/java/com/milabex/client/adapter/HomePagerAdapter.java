/*
 * Supplies a ViewPager with fragments from a list the caller owns, kept by reference.
 * FragmentPagerAdapter calls getItem only for positions it has not yet added, so later list edits
 * reach only pages not yet added.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页的三个标签页
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public HomePagerAdapter(Context mContext, FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
