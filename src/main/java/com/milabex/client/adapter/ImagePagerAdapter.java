/*
 * Pages a ViewPager through AlbumFragment instances in the caller's list, kept by reference. Each
 * position maps straight to a list index, so an index past the end throws
 * IndexOutOfBoundsException from list.get.
 */
package com.milabex.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milabex.client.fragment.AlbumFragment;

import java.util.ArrayList;

/**
 * 相册的图片页
 */
public class ImagePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<AlbumFragment> list;

    public ImagePagerAdapter(FragmentManager fm, ArrayList<AlbumFragment> list) {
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
