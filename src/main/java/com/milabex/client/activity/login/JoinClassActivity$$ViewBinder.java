/*
 * ButterKnife view binder for JoinClassActivity. bind finds classCodeET and the join button in
 * source, failing with the quoted description if either is missing, and wires the button to
 * target.onClick; unbind nulls only the field and leaves the listener on the button.
 */
package com.milabex.client.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class JoinClassActivity$$ViewBinder<T extends com.milabex.client.activity.login.JoinClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.classCodeET, "field 'classCodeET'");
        target.classCodeET = finder.castView(view, R.id.classCodeET, "field 'classCodeET'");
        view = finder.findRequiredView(source, R.id.joinBtn, "method 'onClick'");
        // Debouncing drops a further click until the first click's re-enable post has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.classCodeET = null;
    }
}
