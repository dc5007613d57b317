/*
 * Binds the activity's image, name and switch fields from the layout. It also routes clicks on the
 * switch and on the two containers imageFL and nameFL to the activity's single onClick method,
 * which tells them apart by view id. Each listener is a ButterKnife DebouncingOnClickListener,
 * which suppresses rapid repeated clicks. unbind clears only the three fields and leaves the
 * listeners on the views.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
        target.imageIV = (ImageView) finder.castView(view, R.id.imageIV, "field 'imageIV'");
        view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
        target.nameTV = (TextView) finder.castView(view, R.id.nameTV, "field 'nameTV'");
        // The switch is both a bound field and a click source, so its description names both for
        // the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onClick'");
        target.switchBtn = (SwitchButton) finder.castView(view, R.id.switchBtn, "field 'switchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so that this anonymous listener can call back into the
                // activity.
                target.onClick(p0);
            }
        });
        // The two containers are click sources only. No field refers to them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.imageFL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nameFL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imageIV = null;
        target.nameTV = null;
        target.switchBtn = null;
    }
}
