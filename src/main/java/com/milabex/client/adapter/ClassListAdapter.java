/*
 * List adapter that shows each ClassProfile as a row with its icon, name and code. Rows are
 * recycled: a row is inflated and tagged with a new ViewHolder only when no convertView is passed.
 * Every call rebinds all three views from the item at that position.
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
import com.milabex.client.model.ClassProfile;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

/**
 * 班级列表适配器
 */
public class ClassListAdapter extends BaseListViewAdapter<ClassProfile> {

    public ClassListAdapter(Context mContext, ArrayList<ClassProfile> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_class_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClassProfile classProfile = getItem(position);
        viewHolder.nameTV.setText(classProfile.getClassName());
        // The code gets an "@" prefix, so code "123" shows as "@123"; a null code shows as
        // "@null".
        viewHolder.codeTV.setText("@" + classProfile.getClassCode());
        // The icon may be a storage key or a full http address; getImageUri resolves either.
        ImageLoadUtil.displayImage(classProfile.getClassIcon(), viewHolder.imageIV);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.imageIV)
        ImageView imageIV;
        @Bind(R.id.nameTV)
        TextView nameTV;
        @Bind(R.id.codeTV)
        TextView codeTV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
