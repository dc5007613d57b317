// Stands in for the joey helper library's dialog base: themed Dialog with initView, ButterKnife binding, initData and placement.
package com.joey.library.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;
    protected View contentView;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
        ButterKnife.bind(this, contentView);
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setPosition(int x, int y) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }

    public int getWidth() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredWidth();
    }

    public int getHeight() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
    }
}
