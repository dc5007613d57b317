/*
 * Attaches the message-list layout's views to a MessageFragment. bind finds each id in source and
 * casts it into the field of the same name, then gives joinBtn a DebouncingOnClickListener that
 * passes taps to target.onClick. unbind sets the five fields back to null.
 */
package com.milabex.client.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class MessageFragment$$ViewBinder<T extends com.milabex.client.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // swipeRefreshLayout1 is a second refresh container, bound the same way as the first; the
    // fragment uses it as its empty state.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
    target.swipeRefreshLayout1 = finder.castView(view, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
    view = finder.findRequiredView(source, R.id.joinTV, "field 'joinTV'");
    target.joinTV = finder.castView(view, R.id.joinTV, "field 'joinTV'");
    view = finder.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.joinBtn, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayout1 = null;
    target.joinTV = null;
    target.joinBtn = null;
  }
}
