/*
 * Creates an account from a phone number, an SMS code and a password. The captcha button asks the
 * API to send a code. After any successful reply it starts a 60-second countdown that keeps the
 * button unclickable and shows the seconds left. The register button checks all three inputs and
 * calls the API to create the user. On success it caches a new User with the hashed password and
 * the returned id and icon, sets Variable.isLogin, opens RoleActivity and finishes all other
 * activities. Both buttons write the shared phone field, which the request callbacks read later.
 */
package com.milabex.client.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;
import com.joey.library.util.StringUtil;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.phoneET)
    EditText phoneET;
    @Bind(R.id.captchaBtn)
    Button captchaBtn;
    @Bind(R.id.captchaET)
    EditText captchaET;
    @Bind(R.id.passwordET)
    EditText passwordET;

    /**
     * A field, not a local, because the callbacks below read it when the reply arrives. A later
     * click on either button overwrites it, so a callback that is still pending uses the newest
     * value.
     */
    private String phone;
    /**
     * 60,000 ms in total, ticking every 1,000 ms.
     */
    private CounterDown counterDown = new CounterDown(60 * 1000, 1000);

    private class CounterDown extends CountDownTimer {

        public CounterDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,400 ms left shows as 59s.
            captchaBtn.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            // Set on every tick, so the button stays inert for the whole countdown; onFinish
            // restores the label and clickability.
            captchaBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            captchaBtn.setText("重新获取");
            captchaBtn.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy so no tick or finish callback touches
        // captchaBtn after the activity is gone.
        counterDown.cancel();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);

        setTitle("注册新用户");
        setLeftMenu(R.mipmap.ic_close_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarTintEnabled(false);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.captchaBtn, R.id.registerBtn, R.id.loginTV})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.captchaBtn:
                phone = phoneET.getText().toString().trim();
                if (!StringUtil.isMobileNO(phone)) {
                    ToastUtil.errorToast("请输入正确的手机号");
                    return;
                }

                getAPI().registerCode(phone, new HttpListener() {
                    @Override
                    public void onSuccess(NetResult result) {
                        // The countdown starts on any successful reply, even when isCreated is
                        // false and the fallback requests below still run.
                        counterDown.start();
                        // If registerCode does not report created, the code endpoint is tried, and
                        // if that also does not report created, it is tried once more. Only a
                        // third miss shows the send-failed toast.
                        if (result.isCreated()) {
                            ToastUtil.normalToast("发送成功");
                        } else {
                            getAPI().code(phone, new HttpListener() {
                                @Override
                                public void onSuccess(NetResult result) {
                                    if (result.isCreated()) {
                                        ToastUtil.normalToast("发送成功");
                                    } else {
                                        getAPI().code(phone, new HttpListener() {
                                            @Override
                                            public void onSuccess(NetResult result) {
                                                if (result.isCreated()) {
                                                    ToastUtil.normalToast("发送成功");
                                                } else {
                                                    ToastUtil.errorToast("发送失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                // Every failure in this chain shows the same
                                                // already-registered message, whatever the error
                                                // text holds.
                                                ToastUtil.errorToast("手机号已经被注册");
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Each nested request closes the network dialog in
                                                // its own onFinish, as do the outer ones.
                                                closeNetDialog();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    ToastUtil.errorToast("手机号已经被注册");
                                }

                                @Override
                                public void onFinish() {
                                    closeNetDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.errorToast("手机号已经被注册");
                    }

                    @Override
                    public void onFinish() {
                        closeNetDialog();
                    }
                });
                break;

            case R.id.registerBtn:
                phone = phoneET.getText().toString().trim();
                if (!StringUtil.isMobileNO(phone)) {
                    ToastUtil.errorToast("请输入正确的手机号");
                    return;
                }
                String verificationCode = captchaET.getText().toString().trim();
                // The code must be exactly six characters after trimming; for example, "12345" is
                // rejected here before any request is made.
                if (TextUtils.isEmpty(verificationCode) || verificationCode.length() != 6) {
                    ToastUtil.errorToast("请输入6位验证码");
                    return;
                }
                // Declared final so the anonymous listener can capture it and hash it again when
                // it builds the cached User.
                final String password = passwordET.getText().toString().trim();
                if (!StringUtil.passwordCheck(password)) {
                    ToastUtil.errorToast("密码最少8位，数字字符混合");
                    return;
                }

                // The password is sent as its hashMac value, and the code is parsed to an int
                // before sending.
                getAPI().user(phone, StringUtil.hashMac(password), Integer.parseInt(verificationCode), new HttpListener() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (result.isCreated()) {
                            User user = new User();
                            user.setPhone(phone);
                            // The cached password holds the same hashed value that was sent, not
                            // the plain text.
                            user.setPassword(StringUtil.hashMac(password));
                            user.setUserId(result.getResult().getUserId());
                            user.setIconImage(result.getResult().getIconImage());
                            // The cached user has no role or name yet, which is why the next
                            // screen is always RoleActivity.
                            Cache.setUser(user);

                            Variable.isLogin = true;
                            intent = new Intent(mContext, RoleActivity.class);
                            startActivity(intent);
                            Main.getInstance().finishAllActivity();
                        } else {
                            ToastUtil.errorToast("注册失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.errorToast("手机号已经被注册");
                    }

                    @Override
                    public void onFinish() {
                        closeNetDialog();
                    }
                });
                break;

            case R.id.loginTV:
                intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                // This activity is finished so the login screen replaces it rather than stacking
                // on top of it.
                finish();
                break;
        }
    }
}
