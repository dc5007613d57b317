/*
 * Base for the app's fragments: it reports page start and end to Umeng analytics and fills in the
 * title bar found in each fragment's contentView.
 */
package com.milabex.client.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.client.R;
import com.milabex.client.net.NetAPI;
import com.joey.library.base.LibFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends LibFragment {

    @Override
    public void onResume() {
        super.onResume();
        //页面开始
        MobclickAgent.onPageStart("MainScreen");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    protected void setTitle(String title) {
        TextView titleTV = (TextView) contentView.findViewById(R.id.titleTV);
        // A null or empty title falls back to the app name.
        titleTV.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    /**
     * contentView must contain leftIV, or findViewById returns null and the call fails;
     * setRightMenu has the same rule for rightIV.
     */
    protected void setLeftMenu(int srcId, View.OnClickListener onClick) {
        ImageView leftIV = (ImageView) contentView.findViewById(R.id.leftIV);
        leftIV.setVisibility(View.VISIBLE);
        leftIV.setImageDrawable(getResources().getDrawable(srcId));
        leftIV.setOnClickListener(onClick);
    }

    protected void setRightMenu(int srcId, View.OnClickListener onClick) {
        ImageView rightIV = (ImageView) contentView.findViewById(R.id.rightIV);
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageDrawable(getResources().getDrawable(srcId));
        rightIV.setOnClickListener(onClick);
    }

    protected NetAPI getAPI() {
        // The network dialog is shown before the shared NetAPI is returned, so each request made
        // through getAPI() comes with it.
        showNetDialog();
        return NetAPI.getInstance();
    }
}
