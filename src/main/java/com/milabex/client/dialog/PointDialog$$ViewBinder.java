/*
 * Connects PointDialog's eight stamp images to its fields and routes each tap on them to
 * PointDialog.onClick, while unbind drops the field references again. The same three steps repeat
 * for each id: find the required view, cast it into the field, and attach a click listener.
 */
package com.milabex.client.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class PointDialog$$ViewBinder<T extends PointDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so only the field assignment keeps a view once the next lookup
        // overwrites this variable.
        View view;
        // findRequiredView throws if the inflated layout lacks this id, and the description string
        // names both the field and the click method in that error.
        view = finder.findRequiredView(source, R.id.aIV, "field 'aIV' and method 'onClick'");
        target.aIV = finder.castView(view, R.id.aIV, "field 'aIV'");
        // DebouncingOnClickListener ignores further clicks until the first has been handled on the
        // main thread, which matters because each tap in PointDialog can start a vote request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining seven blocks differ only in the id, so an id added to PointDialog's
        // @OnClick list needs a matching block here.
        view = finder.findRequiredView(source, R.id.bIV, "field 'bIV' and method 'onClick'");
        target.bIV = finder.castView(view, R.id.bIV, "field 'bIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cIV, "field 'cIV' and method 'onClick'");
        target.cIV = finder.castView(view, R.id.cIV, "field 'cIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dIV, "field 'dIV' and method 'onClick'");
        target.dIV = finder.castView(view, R.id.dIV, "field 'dIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionIV, "field 'questionIV' and method 'onClick'");
        target.questionIV = finder.castView(view, R.id.questionIV, "field 'questionIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.starIV, "field 'starIV' and method 'onClick'");
        target.starIV = finder.castView(view, R.id.starIV, "field 'starIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.correctIV, "field 'correctIV' and method 'onClick'");
        target.correctIV = finder.castView(view, R.id.correctIV, "field 'correctIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wrongIV, "field 'wrongIV' and method 'onClick'");
        target.wrongIV = finder.castView(view, R.id.wrongIV, "field 'wrongIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views, so a tap after
     * unbinding still reaches target.onClick.
     */
    @Override public void unbind(T target) {
        target.aIV = null;
        target.bIV = null;
        target.cIV = null;
        target.dIV = null;
        target.questionIV = null;
        target.starIV = null;
        target.correctIV = null;
        target.wrongIV = null;
    }
}
