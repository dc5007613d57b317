/*
 * Connects CreateClassActivity's layout to its fields and its click handler. bind looks up each
 * required view by id and casts four of them into the activity's fields. Clicks on skipTV,
 * confirmBtn and searchIV all go to the one onClick method, wrapped in debouncing listeners that
 * filter rapid repeat taps. unbind clears the four field references and leaves the listeners on
 * the views.
 */
package com.milabex.client.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class CreateClassActivity$$ViewBinder<T extends com.milabex.client.activity.login.CreateClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries this description if the layout has no view
    // with this id, so a missing id shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.skipTV, "field 'skipTV' and method 'onClick'");
    target.skipTV = finder.castView(view, R.id.skipTV, "field 'skipTV'");
    // skipTV serves as both a bound field and a click source, so it is stored first and then gets
    // its listener from the same lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.codeET, "field 'codeET'");
    target.codeET = finder.castView(view, R.id.codeET, "field 'codeET'");
    view = finder.findRequiredView(source, R.id.nameET, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.nameET, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.schoolNameET, "field 'schoolNameET'");
    target.schoolNameET = finder.castView(view, R.id.schoolNameET, "field 'schoolNameET'");
    // confirmBtn is only a click source and is never stored, so unbind has no field to clear for
    // it; the same holds for searchIV below.
    view = finder.findRequiredView(source, R.id.confirmBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.skipTV = null;
    target.codeET = null;
    target.nameET = null;
    target.schoolNameET = null;
  }
}
