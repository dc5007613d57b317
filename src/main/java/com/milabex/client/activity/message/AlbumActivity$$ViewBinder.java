/*
 * Attaches AlbumActivity's pager and page indicator to views found by id in source, and clears
 * both fields on unbind. Each lookup is required, so a layout that lacks either id fails inside
 * bind with the quoted field description rather than leaving a null field.
 */
package com.milabex.client.activity.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.milabex.client.R;

import me.relex.circleindicator.CircleIndicator;

public class AlbumActivity$$ViewBinder<T extends com.milabex.client.activity.message.AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CircleIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
