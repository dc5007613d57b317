/*
 * Binds the scanner view of the capture layout into the activity's barcodeView field, and clears
 * that field again on unbind.
 */
package com.milabex.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.barcodeView, "field 'barcodeView'");
        target.barcodeView = finder.castView(view, R.id.barcodeView, "field 'barcodeView'");
    }

    @Override
    public void unbind(T target) {
        target.barcodeView = null;
    }
}
