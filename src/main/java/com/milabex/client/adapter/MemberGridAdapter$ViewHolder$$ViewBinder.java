/*
 * ButterKnife binder for MemberGridAdapter.ViewHolder. bind requires the image and name views in
 * the cell and casts each to its field's type; unbind nulls both. StampUserGridAdapter cells use
 * it as well, because they build the same holder.
 */
package com.milabex.client.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class MemberGridAdapter$ViewHolder$$ViewBinder<T extends MemberGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
        target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
        view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    }

    @Override
    public void unbind(T target) {
        target.imageIV = null;
        target.nameTV = null;
    }
}
