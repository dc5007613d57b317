/*
 * Connects SelectClassActivity to its layout. bind looks up the list, the empty-state layout and
 * the done label by id and stores each in the activity's field. It also routes clicks on the
 * latter two to the activity's onClick; unbind clears those fields again.
 */
package com.milabex.client.activity.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class SelectClassActivity$$ViewBinder<T extends SelectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noneLL, "field 'noneLL' and method 'onClick'");
    target.noneLL = finder.castView(view, R.id.noneLL, "field 'noneLL'");
    // DebouncingOnClickListener swallows a click that arrives right after another, so a fast
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightTV, "field 'rightTV' and method 'onClick'");
    target.rightTV = finder.castView(view, R.id.rightTV, "field 'rightTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.noneLL = null;
    target.rightTV = null;
  }
}
