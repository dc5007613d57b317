/*
 * Base for the app's screens that ties analytics sessions to resume and pause, and tints the
 * status bar with the app's blue. It offers helpers to fill a shared title bar (title, left and
 * right icon buttons), open another activity, and get the network API with the loading dialog
 * already shown.
 */
package com.milabex.client.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.client.R;
import com.milabex.client.net.NetAPI;
import com.joey.library.base.LibActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends LibActivity {

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics sessions follow the activity lifecycle, so subclasses that override onResume
        // or onPause must still call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void setStatusBarTintEnabled(boolean isEnable) {
        // The colour is set before enabling so the tint appears in the right colour as soon as it
        // is turned on.
        tintManager.setTintColor(getResources().getColor(R.color.blue_3f9ad0));

        tintManager.setStatusBarTintEnabled(isEnable);
    }

    protected void setTitle(String title) {
        TextView titleTV = (TextView) findViewById(R.id.titleTV);

        // A null or empty title falls back to the app name, so the bar never shows blank text.
        titleTV.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    protected void setLeftMenu(int srcId, View.OnClickListener onClickListener) {
        // The layout must contain leftIV; these helpers find views by id and make them visible, so
        // a layout without them fails here.
        ImageView leftIV = (ImageView) findViewById(R.id.leftIV);

        leftIV.setVisibility(View.VISIBLE);

        leftIV.setImageDrawable(getResources().getDrawable(srcId));

        leftIV.setOnClickListener(onClickListener);
    }

    protected void setRightMenu(int srcId, View.OnClickListener onClickListener) {
        ImageView rightIV = (ImageView) findViewById(R.id.rightIV);

        rightIV.setVisibility(View.VISIBLE);

        rightIV.setImageDrawable(getResources().getDrawable(srcId));

        rightIV.setOnClickListener(onClickListener);
    }

    protected NetAPI getAPI() {
        // Shows the network dialog as a side effect, so each caller must close it later, as the
        // activities here do in onFinish with closeNetDialog.
        showNetDialog();

        return NetAPI.getInstance();
    }

    protected void launch(Class activity) {
        // Stores the intent in the inherited intent field before starting the activity.
        intent = new Intent(mContext, activity);

        startActivity(intent);
    }
}
