/*
 * Shows a grid of message images from a list of strings. Each cell loads a small version of its
 * image, and tapping it opens AlbumActivity at that position with the whole list. Cells are
 * recycled through a holder kept in the view's tag, and the image view is found only once, when
 * the cell is inflated.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milabex.client.R;
import com.milabex.client.activity.message.AlbumActivity;
import com.milabex.client.util.ImageLoadUtil;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

public class MessageGridAdapter extends BaseListViewAdapter<String> {
    public MessageGridAdapter(Context mContext, ArrayList<String> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_message, null);
            holder = new ViewHolder();
            holder.imgIV = (ImageView) convertView.findViewById(R.id.imgIV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items without a dot get no image and no click listener.
        if (getItem(position).contains(".")) {
            // The item string is converted by ImageLoadUtil.getSmallImageKey before loading, so
            // the grid shows the small version and the full string goes to the album.
            ImageLoadUtil.displayImage(ImageLoadUtil.getSmallImageKey(getItem(position)), holder.imgIV);

            holder.imgIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    intent.putExtra("index", position);
                    // The whole list is sent, with the tapped position as the start index. Items
                    // without a dot stay in the list and still count toward that index.
                    intent.putExtra("images", dataList);

                    mContext.startActivity(intent);
                }
            });
        } else {
            // Both are cleared so that a recycled cell does not keep the previous item's image or
            // open the album from it.
            holder.imgIV.setImageDrawable(null);
            holder.imgIV.setOnClickListener(null);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imgIV;
    }
}
