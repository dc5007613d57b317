/*
 * Binds StampDetailActivity's voter grid and stamp icon to views found by id in source, and clears
 * both on unbind. Each lookup is required, so a layout missing either id fails inside bind with
 * the quoted field description.
 */
package com.milabex.client.activity.message;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class StampDetailActivity$$ViewBinder<T extends com.milabex.client.activity.message.StampDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = (ImageView) finder.castView(view, R.id.imageIV, "field 'imageIV'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.imageIV = null;
  }
}
