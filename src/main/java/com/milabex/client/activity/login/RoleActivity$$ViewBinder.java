/*
 * ButterKnife view binder for RoleActivity. The teacher, parent and student buttons must each be
 * present in source. Each gets its own debouncing listener that forwards to the same
 * target.onClick, which tells the buttons apart by view id. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.milabex.client.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class RoleActivity$$ViewBinder<T extends com.milabex.client.activity.login.RoleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teacherBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.parentBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.studentBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty because bind stores nothing on the target; the listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
    }
}
