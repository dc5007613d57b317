// Stands in for the joey helper library's fragment base: binds ButterKnife to contentView, runs initView and initData.
package com.joey.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LibFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected Intent intent;
    protected View contentView;
    private ProgressDialog netDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        ButterKnife.bind(this, contentView);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        closeNetDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    public void showNetDialog() {
        if (netDialog == null) {
            netDialog = new ProgressDialog(mContext);
            netDialog.setMessage("加载中...");
            netDialog.setCanceledOnTouchOutside(false);
        }
        netDialog.show();
    }

    public void closeNetDialog() {
        if (netDialog != null) {
            netDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
