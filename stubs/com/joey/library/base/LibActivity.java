// Stands in for the joey helper library's activity base: initView, ButterKnife binding, initData, status bar tint, progress dialog.
package com.joey.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class LibActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected Intent intent;
    protected Handler handler;
    protected SystemBarTintManager tintManager;
    private ProgressDialog netDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        handler = new Handler();
        ((BaseApplication) getApplication()).addActivity(this);
        tintManager = new SystemBarTintManager(this);
        initView();
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        closeNetDialog();
        ((BaseApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected void setStatusBarTintEnabled(boolean isEnable) {
        tintManager.setStatusBarTintEnabled(isEnable);
    }

    public void showNetDialog() {
        showNetDialog("加载中...");
    }

    public void showNetDialog(String message) {
        if (netDialog == null) {
            netDialog = new ProgressDialog(this);
            netDialog.setCanceledOnTouchOutside(false);
        }
        netDialog.setMessage(message);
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
