/*
 * Connects a ClassListActivity to its views. bind looks up each required id, casts the view into
 * the matching field and hands clicks on two views to the activity's onClick through debounced
 * listeners. unbind clears the same six fields. ButterKnife's findRequiredView throws when an id
 * is absent, so bind only works against a layout that holds every one of these ids.
 */
package com.milabex.client.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class ClassListActivity$$ViewBinder<T extends ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is what ButterKnife puts in its error message when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.textTV, "field 'textTV'");
    target.textTV = finder.castView(view, R.id.textTV, "field 'textTV'");
    view = finder.findRequiredView(source, R.id.addClassRL, "field 'addClassRL'");
    target.addClassRL = finder.castView(view, R.id.addClassRL, "field 'addClassRL'");
    view = finder.findRequiredView(source, R.id.joinTV, "field 'joinTV'");
    target.joinTV = finder.castView(view, R.id.joinTV, "field 'joinTV'");
    // joinBtn is both stored and given a click listener, so its description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.joinBtn, "field 'joinBtn'");
    // The debouncing listener drops repeated clicks fired in quick succession and forwards the
    // rest to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // addClassLL is never stored in a field; it only gets a listener, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.addClassLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.textTV = null;
    target.addClassRL = null;
    target.joinTV = null;
    target.joinBtn = null;
  }
}
