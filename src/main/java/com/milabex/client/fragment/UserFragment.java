/*
 * Shows the signed-in user's profile screen, with a toolbar action that depends on the role and
 * entries leading to settings, the class list and logout. The user is read from Cache when the
 * fragment is built and read again on every onResume, which refreshes the avatar and name.
 * initView picks the class label and the toolbar button from the role. Clicks from all the bound
 * views arrive in onClick, which opens settings or the class list, or asks to confirm logout, then
 * clears the cache and returns to login.
 */
package com.milabex.client.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.home.CaptureActivity;
import com.milabex.client.activity.login.LoginActivity;
import com.milabex.client.activity.publish.PublishActivity;
import com.milabex.client.activity.user.ClassListActivity;
import com.milabex.client.activity.user.SettingActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.Role;
import com.milabex.client.model.User;
import com.milabex.client.util.ImageLoadUtil;

public class UserFragment extends BaseFragment {

  /**
   * Read once at construction. initView uses this copy's role, and onResume replaces it. If Cache
   * holds no user, the getRole call in initView throws a NullPointerException.
   */
  private User user = Cache.getUser();
  @Bind(R.id.imageIV) ImageView imageIV;
  @Bind(R.id.nameTV) TextView nameTV;
  @Bind(R.id.schoolTV) TextView schoolTV;
  @Bind(R.id.placeTV) TextView placeTV;
  @Bind(R.id.classTV) TextView classTV;
  @Bind(R.id.settingFL) FrameLayout settingFL;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedState) {
    // attachToRoot is false, so the view is not added to container here; contentView is set before
    // the super call, and the super call's result is what gets returned.
    contentView = inflater.inflate(R.layout.fragment_user, container, false);
    return super.onCreateView(inflater, container, savedState);
  }

  @Override protected void initView() {
    if (user.getRole().equals(Role.TEACHER)) {
      classTV.setText("我创建的班级");
      setRightMenu(R.mipmap.ic_publish, new View.OnClickListener() {
        @Override public void onClick(View view) {
          intent = new Intent(mContext, PublishActivity.class);
          startActivity(intent);
        }
      });
    } else {
      classTV.setText("我加入的班级");
      // Non-teachers get a QR scan button on the left instead of the publish button.
      setLeftMenu(R.mipmap.ic_scan_qr_code, new View.OnClickListener() {
        @Override public void onClick(View view) {
          intent = new Intent(mContext, CaptureActivity.class);
          startActivity(intent);
        }
      });
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Re-reads the user on each resume so the avatar and name follow the current cache; the class
    // label and the menu keep whatever initView set.
    user = Cache.getUser();
    ImageLoadUtil.displayImage(user.getIconImage(), imageIV);
    nameTV.setText(user.getName());
  }

  /**
   * Loads nothing; what the screen shows comes from Cache in initView and onResume.
   */
  @Override protected void initData() {

  }

  /**
   * These ids must match the listeners in the binder; classTV is not among them.
   */
  @OnClick({
      R.id.imageIV, R.id.nameTV, R.id.classFL, R.id.settingFL, R.id.logoutFL, R.id.schoolTV,
      R.id.placeTV
  }) @Override public synchronized void onClick(View v) {
    // super.onClick runs first for every id, before the switch.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.logoutFL:
        new AlertDialog.Builder(mContext).setTitle("提示")
            .setMessage("确认注销？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Clears the cached session first, then starts LoginActivity, then asks Main to
                // finish its activities, in that order.
                Cache.clear();
                intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                Main.getInstance().finishAllActivity();
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            })
            .show();
        break;
      // The avatar, name, school, place and settings frame all lead to the same SettingActivity.
      case R.id.imageIV:
      case R.id.nameTV:
      case R.id.schoolTV:
      case R.id.placeTV:
      case R.id.settingFL:
        intent = new Intent(mContext, SettingActivity.class);
        startActivity(intent);
        break;
      case R.id.classFL:
        intent = new Intent(mContext, ClassListActivity.class);
        startActivity(intent);
        break;
    }
  }
}
