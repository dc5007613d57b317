/*
 * Connects RegisterActivity's layout to its fields and its click handler. bind stores phoneET,
 * captchaBtn, captchaET and passwordET. Clicks on captchaBtn, registerBtn and loginTV are routed
 * into the single onClick method through debouncing listeners. unbind clears the four stored
 * fields.
 */
package com.milabex.client.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class RegisterActivity$$ViewBinder<T extends com.milabex.client.activity.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneET, "field 'phoneET'");
    target.phoneET = finder.castView(view, R.id.phoneET, "field 'phoneET'");
    // captchaBtn is kept in a field as well as given a listener, because the activity's countdown
    // rewrites its text and clickability.
    view = finder.findRequiredView(source, R.id.captchaBtn, "field 'captchaBtn' and method 'onClick'");
    target.captchaBtn = finder.castView(view, R.id.captchaBtn, "field 'captchaBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captchaET, "field 'captchaET'");
    target.captchaET = finder.castView(view, R.id.captchaET, "field 'captchaET'");
    view = finder.findRequiredView(source, R.id.passwordET, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.passwordET, "field 'passwordET'");
    // registerBtn and loginTV are click sources only and have no fields to clear in unbind.
    view = finder.findRequiredView(source, R.id.registerBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginTV, "method 'onClick'");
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
    target.captchaBtn = null;
    target.captchaET = null;
    target.passwordET = null;
  }
}
