/*
 * ButterKnife binder for SelectImageGridAdapter.ViewHolder. bind requires the single image view in
 * the cell and stores it cast to ImageView; unbind nulls it.
 */
package com.milabex.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class SelectImageGridAdapter$ViewHolder$$ViewBinder<T extends SelectImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
        target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    }

    @Override
    public void unbind(T target) {
        target.imageIV = null;
    }
}
