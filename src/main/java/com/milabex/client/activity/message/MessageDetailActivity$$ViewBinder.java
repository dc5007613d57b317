/*
 * Wires MessageDetailActivity's nine view fields to views found by id in source, and clears them
 * all on unbind. Every lookup is required, so a layout missing any of these ids fails inside bind
 * with the quoted description.
 */
package com.milabex.client.activity.message;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class MessageDetailActivity$$ViewBinder<T extends com.milabex.client.activity.message.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = (ImageView) finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.contentTV, "field 'contentTV'");
    target.contentTV = (TextView) finder.castView(view, R.id.contentTV, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.classTV, "field 'classTV'");
    target.classTV = (TextView) finder.castView(view, R.id.classTV, "field 'classTV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.nameTV, "field 'nameTV'");
    // The albumGV field is bound to the view whose id is gridView; only the id matters for the
    // lookup, not the field name.
    view = finder.findRequiredView(source, R.id.gridView, "field 'albumGV'");
    target.albumGV = (GridView) finder.castView(view, R.id.gridView, "field 'albumGV'");
    view = finder.findRequiredView(source, R.id.chartGV, "field 'chartGV'");
    target.chartGV = (GridView) finder.castView(view, R.id.chartGV, "field 'chartGV'");
    // pointIV is both a bound field and a click source, so its description names both and a
    // missing view reports which binding needed it.
    view = finder.findRequiredView(source, R.id.pointIV, "field 'pointIV' and method 'onClick'");
    target.pointIV = (ImageView) finder.castView(view, R.id.pointIV, "field 'pointIV'");
    // DebouncingOnClickListener ignores any further click on a debounced view until the main
    // thread runs its next queued task, then forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.timeTV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.fromTV, "field 'fromTV'");
    target.fromTV = (TextView) finder.castView(view, R.id.fromTV, "field 'fromTV'");
  }

  /**
   * After this the activity holds no references to these views, so touching any of these fields
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imageIV = null;
    target.contentTV = null;
    target.classTV = null;
    target.nameTV = null;
    target.albumGV = null;
    target.chartGV = null;
    target.pointIV = null;
    target.timeTV = null;
    target.fromTV = null;
  }
}
