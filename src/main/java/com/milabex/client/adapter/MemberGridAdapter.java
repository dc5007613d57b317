/*
 * Grid adapter that shows each User as a cell with avatar and name. It reuses a recycled cell and
 * its tagged ViewHolder when one is passed in, and inflates item_member_grid otherwise.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milabex.client.R;
import com.milabex.client.model.User;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

/**
 * 班级成员适配器
 */
public class MemberGridAdapter extends BaseListViewAdapter<User> {

    public MemberGridAdapter(Context mContext, ArrayList<User> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_member_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User user = getItem(position);
        viewHolder.nameTV.setText(user.getName());
        // iconImage may be a storage key or a full http address; a null value is passed to the
        // image loader as is.
        ImageLoadUtil.displayImage(user.getIconImage(), viewHolder.imageIV);
        return convertView;
    }

    /** Also holds the voter rows of StampUserGridAdapter, which show the same layout. */
    static class ViewHolder {
        @Bind(R.id.imageIV)
        ImageView imageIV;
        @Bind(R.id.nameTV)
        TextView nameTV;

        /**
         * Binds through the generated ViewBinder; because the class is static, other adapters can
         * build this holder without an outer instance.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
