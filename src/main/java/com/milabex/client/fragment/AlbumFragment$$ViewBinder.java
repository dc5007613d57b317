package com.milabex.client.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milabex.client.R;

/**
 * All three views are required. A layout without any of these ids makes binding throw.
 */
public class AlbumFragment$$ViewBinder<T extends AlbumFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
        target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
        view = finder.findRequiredView(source, R.id.processBar, "field 'processBar'");
        target.processBar = finder.castView(view, R.id.processBar, "field 'processBar'");
        view = finder.findRequiredView(source, R.id.smallIV, "field 'smallIV'");
        target.smallIV = finder.castView(view, R.id.smallIV, "field 'smallIV'");
    }

    /**
     * Clears the references. Image callbacks that run afterwards find null fields.
     */
    @Override
    public void unbind(T target) {
        target.imageIV = null;
        target.processBar = null;
        target.smallIV = null;
    }
}
