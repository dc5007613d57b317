/*
 * Connects ClassInfoActivity to its layout. bind finds each view by id and stores the icon, name,
 * school, place, member, QR code and quit-label views in the activity's fields. It forwards
 * debounced clicks from the member, QR code and quit rows to the single onClick, and unbind nulls
 * the stored fields so the activity no longer references its views.
 */
package com.milabex.client.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class ClassInfoActivity$$ViewBinder<T extends ClassInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.schoolTV, "field 'schoolTV'");
    target.schoolTV = finder.castView(view, R.id.schoolTV, "field 'schoolTV'");
    view = finder.findRequiredView(source, R.id.placeTV, "field 'placeTV'");
    target.placeTV = finder.castView(view, R.id.placeTV, "field 'placeTV'");
    view = finder.findRequiredView(source, R.id.memberFL, "field 'memberFL' and method 'onClick'");
    target.memberFL = finder.castView(view, R.id.memberFL, "field 'memberFL'");
    // Debouncing drops a click that arrives right after another, so a double tap cannot open two
    // screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrCodeFL, "field 'qrCodeFL' and method 'onClick'");
    target.qrCodeFL = finder.castView(view, R.id.qrCodeFL, "field 'qrCodeFL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quitTV, "field 'quitTV'");
    target.quitTV = finder.castView(view, R.id.quitTV, "field 'quitTV'");
    // quitFL is looked up only to attach the handler; it has no field, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.quitFL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageIV = null;
    target.nameTV = null;
    target.schoolTV = null;
    target.placeTV = null;
    target.memberFL = null;
    target.qrCodeFL = null;
    target.quitTV = null;
  }
}
