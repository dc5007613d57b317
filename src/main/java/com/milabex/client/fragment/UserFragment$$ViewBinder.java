/*
 * Connects the views in a user fragment's layout to its fields, and sends their clicks to its
 * single onClick handler, in the form the ButterKnife library uses. bind looks up each id in the
 * source as a required view, casts it into the target's field, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the same fields
 * afterwards. bind must run before the fields are read. A required view that is missing from the
 * layout makes bind fail, and the description string passed with it names the field or method that
 * needed it.
 */
package com.milabex.client.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field assignment and the listener, so the view stored in imageIV
    // is the same object that reports clicks.
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV' and method 'onClick'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV' and method 'onClick'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolTV, "field 'schoolTV' and method 'onClick'");
    target.schoolTV = finder.castView(view, R.id.schoolTV, "field 'schoolTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.placeTV, "field 'placeTV' and method 'onClick'");
    target.placeTV = finder.castView(view, R.id.placeTV, "field 'placeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // classTV gets a field only and no listener, so tapping it never reaches onClick.
    view = finder.findRequiredView(source, R.id.classTV, "field 'classTV'");
    target.classTV = finder.castView(view, R.id.classTV, "field 'classTV'");
    view = finder.findRequiredView(source, R.id.settingFL, "field 'settingFL' and method 'onClick'");
    target.settingFL = finder.castView(view, R.id.settingFL, "field 'settingFL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // classFL and logoutFL are looked up only to attach listeners; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.classFL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logoutFL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the six fields that bind assigned; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imageIV = null;
    target.nameTV = null;
    target.schoolTV = null;
    target.placeTV = null;
    target.classTV = null;
    target.settingFL = null;
  }
}
