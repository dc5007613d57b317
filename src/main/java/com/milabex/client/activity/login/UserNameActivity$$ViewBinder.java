/*
 * Wires UserNameActivity's views and clicks. bind finds tagTV, nameET and imageIV by id and stores
 * them in the target's fields. It sends clicks on imageIV and confirmBtn to target.onClick through
 * debouncing listeners. unbind clears the three fields.
 */
package com.milabex.client.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class UserNameActivity$$ViewBinder<T extends com.milabex.client.activity.login.UserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tagTV, "field 'tagTV'");
    target.tagTV = finder.castView(view, R.id.tagTV, "field 'tagTV'");
    view = finder.findRequiredView(source, R.id.nameET, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.nameET, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV' and method 'onClick'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // confirmBtn gets a click handler but no field, so unbind leaves it out.
    view = finder.findRequiredView(source, R.id.confirmBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tagTV = null;
    target.nameET = null;
    target.imageIV = null;
  }
}
