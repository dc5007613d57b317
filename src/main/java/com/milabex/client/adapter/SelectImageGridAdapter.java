/*
 * Grid adapter for picking an avatar. Each item is a string passed to ImageLoadUtil, so it may be
 * a storage key or a full http address. A cell is inflated only when no recycled view is given;
 * otherwise its tagged holder is reused.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milabex.client.R;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

/**
 * 头像选择适配器，每项是一个图片 key
 */
public class SelectImageGridAdapter extends BaseListViewAdapter<String> {

    public SelectImageGridAdapter(Context mContext, ArrayList<String> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_select_image, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every call reloads the image, so a recycled cell shows the picture for the new position
        // rather than the old one.
        ImageLoadUtil.displayImage(getItem(position), viewHolder.imageIV);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.imageIV)
        ImageView imageIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
