/*
 * Signs a user in with a phone number and a password. The input is checked locally, and the
 * password is passed through StringUtil.hashMac before it is sent. On a match, the user and their
 * class ids are cached, Variable.isLogin is set, and the user is routed by how complete their
 * profile is. With no role they go to RoleActivity, with no name to UserNameActivity, and
 * otherwise to HomeActivity. The two text links open the reset-password and register screens on
 * top of this one.
 */
package com.milabex.client.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;
import com.joey.library.util.StringUtil;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.phoneET)
    EditText phoneET;
    @Bind(R.id.passwordET)
    EditText passwordET;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        // Full-screen mode and a disabled status-bar tint give the login screen no visible status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarTintEnabled(false);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.loginBtn, R.id.forgetPasswordTV, R.id.registerTV})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.loginBtn:
                String phone = phoneET.getText().toString().trim();
                if (!StringUtil.isMobileNO(phone)) {
                    ToastUtil.errorToast("不是正确的手机号");
                    return;
                }
                String password = passwordET.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.errorToast("请输入密码");
                    return;
                }

                // Uses the same hashMac transform that RegisterActivity applies before creating an
                // account, so the values it sends line up with what registration sent.
                getAPI().login("PHONE", phone, StringUtil.hashMac(password), new HttpListener() {
                    @Override
                    public void onSuccess(NetResult result) {
                        // A response with isFound false gives one message whether the phone or the
                        // password was wrong.
                        if (!result.isFound()) {
                            ToastUtil.errorToast("手机号或密码错误");
                        } else {
                            User user = result.getResult().getUser();
                            Cache.setUser(user);
                            // The user and class ids are cached before any screen is launched, so
                            // the next activity can read them.
                            Cache.setClassIds(result.getResult().getClassIds());

                            Variable.isLogin = true;
                            ToastUtil.normalToast("登录成功");

                            // The role is checked before the name, so a user missing both goes to
                            // RoleActivity first.
                            if (TextUtils.isEmpty(user.getRole())) {
                                launch(RoleActivity.class);
                                Main.getInstance().finishAllActivity();

                            } else if (TextUtils.isEmpty(user.getName())) {
                                launch(UserNameActivity.class);
                                // Only this activity is finished here; the role and home paths
                                // call finishAllActivity instead.
                                finish();

                            } else {
                                launch(HomeActivity.class);
                                Main.getInstance().finishAllActivity();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeNetDialog();
                    }
                });
                break;
            case R.id.forgetPasswordTV:
                // Opened on top without finishing, so pressing back returns to login.
                intent = new Intent(mContext, ResetPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.registerTV:
                intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
