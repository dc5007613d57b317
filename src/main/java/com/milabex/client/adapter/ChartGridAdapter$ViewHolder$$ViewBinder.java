/*
 * Fills a ChartGridAdapter row holder's chart, percent text and image fields from the views with
 * ids chartView, percentTV and imageIV. It fails if any of these views is missing or of the wrong
 * type, and unbind sets all three fields to null.
 */
package com.milabex.client.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milabex.client.R;
import com.milabex.client.widget.ChartView;

public class ChartGridAdapter$ViewHolder$$ViewBinder<T extends ChartGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // source is the row view passed to the ViewHolder constructor, so each lookup searches
        // that one cell only.
        view = finder.findRequiredView(source, R.id.chartView, "field 'chartView'");
        target.chartView = (ChartView) finder.castView(view, R.id.chartView, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.percentTV, "field 'percentTV'");
        target.percentTV = (TextView) finder.castView(view, R.id.percentTV, "field 'percentTV'");
        view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
        target.imageIV = (ImageView) finder.castView(view, R.id.imageIV, "field 'imageIV'");
    }

    @Override
    public void unbind(T target) {
        target.chartView = null;
        target.percentTV = null;
        target.imageIV = null;
    }
}
