/*
 * Renders each ClassProfile as a row showing its name, its class code after "@", its icon loaded
 * through ImageLoadUtil, and a mark visible only while the profile is selected. Row views are
 * reused, with their holder kept as the view tag.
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
 * 选择班级列表适配器
 */
public class SelectClassListAdapter extends BaseListViewAdapter<ClassProfile> {


    public SelectClassListAdapter(Context mContext, ArrayList<ClassProfile> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder attached as its tag; a recycled row gives back the
        // holder it already carries.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_select_class, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClassProfile classProfile = getItem(position);
        viewHolder.nameTV.setText(classProfile.getClassName());
        // INVISIBLE keeps the mark's space in the layout, so rows line up whether or not they are
        // selected.
        viewHolder.selectIV.setVisibility(classProfile.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // A class code "ABC" is shown as "@ABC".
        viewHolder.codeTV.setText("@" + classProfile.getClassCode());
        ImageLoadUtil.displayImage(classProfile.getClassIcon(), viewHolder.imageIV);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.nameTV)
        TextView nameTV;
        @Bind(R.id.selectIV)
        ImageView selectIV;
        @Bind(R.id.imageIV)
        ImageView imageIV;
        @Bind(R.id.codeTV)
        TextView codeTV;

        /**
         * ButterKnife.bind fills the four fields from the row view through
         * SelectClassListAdapter$ViewHolder$$ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
