/*
 * Binds the welcome layout's two image views into the activity's fields. findRequiredView fails
 * when either id is missing from the layout, and unbind clears both references.
 */
package com.milabex.client.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.welcomeIV, "field 'welcomeIV'");
        target.welcomeIV = finder.castView(view, R.id.welcomeIV, "field 'welcomeIV'");
        view = finder.findRequiredView(source, R.id.textIV, "field 'textIV'");
        target.textIV = finder.castView(view, R.id.textIV, "field 'textIV'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; the views themselves are left untouched.
        target.welcomeIV = null;
        target.textIV = null;
    }
}
