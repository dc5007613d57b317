/*
 * Grid adapter that shows voters in the same cell layout as class members, reusing
 * MemberGridAdapter.ViewHolder instead of declaring its own.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milabex.client.R;
import com.milabex.client.model.StampUser;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

/**
 * 投票人适配器
 */
public class StampUserGridAdapter extends BaseListViewAdapter<StampUser> {

    public StampUserGridAdapter(Context mContext, ArrayList<StampUser> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberGridAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_member_grid, null);
            viewHolder = new MemberGridAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes recycled views come from this grid, whose cells all carry a
            // MemberGridAdapter.ViewHolder tag.
            viewHolder = (MemberGridAdapter.ViewHolder) convertView.getTag();
        }

        StampUser stampUser = getItem(position);
        viewHolder.nameTV.setText(stampUser.getName());
        // icon goes through getImageUri, so both a key and an http address work.
        ImageLoadUtil.displayImage(stampUser.getIcon(), viewHolder.imageIV);
        return convertView;
    }
}
