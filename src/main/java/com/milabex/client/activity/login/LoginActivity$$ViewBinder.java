/*
 * Connects LoginActivity's layout to its two input fields and its click handler. bind stores
 * phoneET and passwordET. It then routes clicks on loginBtn, forgetPasswordTV and registerTV into
 * the single onClick method through debouncing listeners. unbind clears only the two stored
 * fields.
 */
package com.milabex.client.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class LoginActivity$$ViewBinder<T extends com.milabex.client.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneET, "field 'phoneET'");
    target.phoneET = finder.castView(view, R.id.phoneET, "field 'phoneET'");
    view = finder.findRequiredView(source, R.id.passwordET, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.passwordET, "field 'passwordET'");
    // The three clickable views are looked up only to attach listeners and are never kept in
    // fields, which is why unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.loginBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPasswordTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phoneET = null;
    target.passwordET = null;
  }
}
