/*
 * Binds the home layout's three tab labels, three tab icons and the pager into the activity's
 * fields. It also sends clicks on the three tab containers to the activity's onClick through
 * debouncing listeners. unbind clears the field references only; the click listeners stay on the
 * views.
 */
package com.milabex.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.homeTV, "field 'homeTV'");
        target.homeTV = finder.castView(view, R.id.homeTV, "field 'homeTV'");
        view = finder.findRequiredView(source, R.id.homeIV, "field 'homeIV'");
        target.homeIV = finder.castView(view, R.id.homeIV, "field 'homeIV'");
        view = finder.findRequiredView(source, R.id.classTV, "field 'classTV'");
        target.classTV = finder.castView(view, R.id.classTV, "field 'classTV'");
        view = finder.findRequiredView(source, R.id.classIV, "field 'classIV'");
        target.classIV = finder.castView(view, R.id.classIV, "field 'classIV'");
        view = finder.findRequiredView(source, R.id.mineTV, "field 'mineTV'");
        target.mineTV = finder.castView(view, R.id.mineTV, "field 'mineTV'");
        view = finder.findRequiredView(source, R.id.mineIV, "field 'mineIV'");
        target.mineIV = finder.castView(view, R.id.mineIV, "field 'mineIV'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // The container ids homeLL, classLL and mineLL are what onClick switches on, so the ids
        // bound here must match its cases.
        view = finder.findRequiredView(source, R.id.homeLL, "method 'onClick'");
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.classLL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mineLL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the seven fields are cleared; the three listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.homeTV = null;
        target.homeIV = null;
        target.classTV = null;
        target.classIV = null;
        target.mineTV = null;
        target.mineIV = null;
        target.viewPager = null;
    }
}
