/*
 * Wires ResetPasswordActivity's views to its fields and its clicks to its handler. bind looks up
 * each view by id in source and casts it into the matching target field. It also hooks captchaBtn
 * and resetBtn to target.onClick through debouncing listeners. unbind later clears the four
 * fields.
 */
package com.milabex.client.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.milabex.client.activity.login.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so ids here
    // must match both the layout and the activity's fields.
    view = finder.findRequiredView(source, R.id.phoneET, "field 'phoneET'");
    target.phoneET = finder.castView(view, R.id.phoneET, "field 'phoneET'");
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
    // resetBtn is bound for its click only, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.resetBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
    target.phoneET = null;
    target.captchaBtn = null;
    target.captchaET = null;
    target.passwordET = null;
  }
}
