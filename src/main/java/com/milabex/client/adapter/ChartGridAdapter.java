/*
 * Renders one grid cell per Chart. Each cell shows the chart's percentage as text and in a
 * ChartView, with a color and an icon chosen by the chart's stamp. Tapping a cell opens
 * StampDetailActivity with that stamp and the chart's feed id. Cells are recycled through a
 * ViewHolder kept in the view's tag, so each call sets every part of the cell that depends on the
 * item.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milabex.client.R;
import com.milabex.client.activity.message.StampDetailActivity;
import com.milabex.client.model.Chart;
import com.milabex.client.widget.ChartView;
import com.joey.library.base.BaseListViewAdapter;

import java.util.ArrayList;

public class ChartGridAdapter extends BaseListViewAdapter<Chart> {
    public ChartGridAdapter(Context mContext, ArrayList<Chart> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder is stored in the tag. Otherwise the tag is expected to hold a holder created by
        // this method.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_chart, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Chart chart = getItem(position);

        // getPercent is treated as a fraction. For example, 0.456 becomes 45.6, which formats with
        // no decimals as "46" and shows as "46%". The unscaled fraction goes to the ChartView.
        String percent = String.format("%.0f", chart.getPercent() * 100) + "%";
        holder.percentTV.setText(percent);
        holder.chartView.setPercent(chart.getPercent());

        // Stamps share four colors: A and QUESTION are blue, B and STAR are yellow, C and CHECK
        // are green, and D and CROSS are red. Only the icon tells them apart. A stamp value with
        // no case here leaves the recycled cell's previous color and icon in place.
        switch (chart.getStamp()) {
            case STAMP_A:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_blue));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_blue));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_a));
                break;
            case STAMP_B:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_yellow));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_yellow));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_b));
                break;
            case STAMP_C:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_green));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_green));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_c));
                break;
            case STAMP_D:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_red));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_red));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_d));
                break;
            case STAMP_CROSS:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_red));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_red));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_wrong));
                break;
            case STAMP_CHECK:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_green));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_green));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_right));
                break;
            case STAMP_STAR:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_yellow));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_yellow));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_star));
                break;
            case STAMP_QUESTION:
                holder.chartView.setColor(mContext.getResources().getColor(R.color.stamp_blue));
                holder.percentTV.setTextColor(mContext.getResources().getColor(R.color.stamp_blue));
                holder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_question));
                break;
        }

        // A new listener replaces the old one on every call, so a recycled cell opens the chart it
        // currently shows. chart is final so that the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StampDetailActivity.class);
                intent.putExtra("stamp", chart.getStamp());
                intent.putExtra("feedId", chart.getFeedId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the three views, which are looked up once per inflated cell. ButterKnife.bind fills
     * them through the generated ChartGridAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.chartView)
        ChartView chartView;
        @Bind(R.id.percentTV)
        TextView percentTV;
        @Bind(R.id.imageIV)
        ImageView imageIV;

        public ViewHolder(View view) {
            ButterKnife.bind(ViewHolder.this, view);
        }
    }
}
