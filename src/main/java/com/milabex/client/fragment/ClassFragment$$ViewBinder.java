/*
 * Wires the views of the class-list layout into a ClassFragment and sends two click targets to its
 * onClick. bind looks up each id in source, casts the view and stores it in the field of the same
 * name. joinBtn and addClassLL also get a DebouncingOnClickListener that passes the tapped view to
 * target.onClick, so fast repeat taps are dropped. unbind clears only the six fields; addClassLL
 * is never stored, so there is nothing of it to clear.
 */
package com.milabex.client.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class ClassFragment$$ViewBinder<T extends com.milabex.client.fragment.ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // bound here must exist in the inflated layout.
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
    view = finder.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.joinBtn, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addClassLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.textTV = null;
    target.addClassRL = null;
    target.joinTV = null;
    target.joinBtn = null;
  }
}
