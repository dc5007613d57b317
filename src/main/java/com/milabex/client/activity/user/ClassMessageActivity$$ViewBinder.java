/*
 * Binds a ClassMessageActivity's list, its two refresh layouts, the empty-state text and the
 * empty-state button into the same-named fields. Clicks on joinBtn go through a debounced listener
 * to the activity's onClick. unbind clears these five fields, so the activity must not use them
 * after unbind.
 */
package com.milabex.client.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;
import com.joey.library.view.JoeyListView;

public class ClassMessageActivity$$ViewBinder<T extends ClassMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
    target.swipeRefreshLayout1 = finder.castView(view, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
    view = finder.findRequiredView(source, R.id.joinTV, "field 'joinTV'");
    target.joinTV = finder.castView(view, R.id.joinTV, "field 'joinTV'");
    // joinBtn is the only view here with a click handler, so it is the one lookup whose
    // description also names 'onClick'.
    view = finder.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.joinBtn, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayout1 = null;
    target.joinTV = null;
    target.joinBtn = null;
  }
}
