/*
 * Stores a ClassQrCodeActivity's icon, name, school, place and QR code views into the same-named
 * fields by required id lookup, with no click handling. A layout lacking any of these ids makes
 * bind throw, and unbind nulls all five fields again.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class ClassQrCodeActivity$$ViewBinder<T extends ClassQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.schoolTV, "field 'schoolTV'");
    target.schoolTV = finder.castView(view, R.id.schoolTV, "field 'schoolTV'");
    view = finder.findRequiredView(source, R.id.placeTV, "field 'placeTV'");
    target.placeTV = finder.castView(view, R.id.placeTV, "field 'placeTV'");
    view = finder.findRequiredView(source, R.id.qrCodeIV, "field 'qrCodeIV'");
    target.qrCodeIV = finder.castView(view, R.id.qrCodeIV, "field 'qrCodeIV'");
  }

  /**
   * After this the activity's five view fields are null and must not be read.
   */
  @Override public void unbind(T target) {
    target.imageIV = null;
    target.nameTV = null;
    target.schoolTV = null;
    target.placeTV = null;
    target.qrCodeIV = null;
  }
}
