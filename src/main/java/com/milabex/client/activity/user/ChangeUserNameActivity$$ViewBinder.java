/*
 * Connects ChangeUserNameActivity to its layout: bind stores the name input and the done label in
 * the activity's fields by id and sends debounced clicks on the label to onClick; unbind clears
 * both fields.
 */
package com.milabex.client.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class ChangeUserNameActivity$$ViewBinder<T extends ChangeUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inputET, "field 'inputET'");
    target.inputET = finder.castView(view, R.id.inputET, "field 'inputET'");
    // The description text feeds the error ButterKnife raises if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rightTV, "field 'rightTV' and method 'onClick'");
    target.rightTV = finder.castView(view, R.id.rightTV, "field 'rightTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputET = null;
    target.rightTV = null;
  }
}
