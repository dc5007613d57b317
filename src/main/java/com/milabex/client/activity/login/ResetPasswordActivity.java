/*
 * Lets a user reset the password for a mobile number and then signs them in. Tapping captchaBtn
 * checks the number, asks the server for a code and starts a 60-second countdown that keeps the
 * button unclickable. Tapping resetBtn checks the number, a six-character code and the password,
 * then chains verifyCode, resetPassword and login. Each of these requests starts only from the
 * previous one's success callback. A successful login stores the user and class ids in Cache, sets
 * Variable.isLogin and opens RoleActivity or HomeActivity, finishing all other activities.
 */
package com.milabex.client.activity.login;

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
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;
import com.joey.library.util.StringUtil;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.phoneET)
    EditText phoneET;

    @Bind(R.id.captchaBtn)
    Button captchaBtn;

    /**
     * Holds the trimmed number from the last click and is read again inside the async callbacks,
     * so a new click before they run changes the number they send.
     */
    private String phone;
    /**
     * One timer of 60000 ms ticking every 1000 ms, created with the activity and reused for every
     * code request.
     */
    private CounterDown counterDown = new CounterDown(60 * 1000, 1000);

    @Bind(R.id.captchaET)
    EditText captchaET;

    @Bind(R.id.passwordET)
    EditText passwordET;

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or finish touches captchaBtn on a
        // destroyed screen.
        counterDown.cancel();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.acticity_reset_password);
        setTitle("重置密码");
        // The left menu shows a close icon and only finishes this screen.
        setLeftMenu(R.mipmap.ic_close_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.this.finish();
            }
        });
        // The window goes full screen, and the status bar tint is turned off.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarTintEnabled(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both buttons arrive here and the switch on the view id picks the branch; the method holds
     * the activity's monitor while it runs.
     */
    @OnClick({R.id.captchaBtn, R.id.resetBtn})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.captchaBtn:
                phone = phoneET.getText().toString().trim();
                // An invalid number sends no request and shows the error toast below instead.
                if (StringUtil.isMobileNO(phone)) {
                    getAPI().code(phone, new HttpListener() {
                        @Override
                        public void onSuccess(NetResult result) {
                            // The countdown starts on any successful reply, whether or not the
                            // code was created, so the button locks for 60 seconds either way.
                            counterDown.start();
                            if (result.isCreated()) {
                                ToastUtil.normalToast("发送成功");
                            } else {
                                // A reply that is not "created" makes the same request go out
                                // again, and once more after that, so at most three requests are
                                // sent. Only the third shows the failure toast.
                                getAPI().code(phone, new HttpListener() {
                                    @Override
                                    public void onSuccess(NetResult result) {
                                        if (result.isCreated())
                                            ToastUtil.normalToast("发送成功");
                                        else {
                                            getAPI().code(phone, new HttpListener() {
                                                @Override
                                                public void onSuccess(NetResult result) {
                                                    if (result.isCreated())
                                                        ToastUtil.normalToast("发送成功");
                                                    else
                                                        ToastUtil.errorToast("发送失败");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    closeNetDialog();
                                                }

                                            });
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        closeNetDialog();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Each request, including the nested repeats, closes the network
                            // dialog in its own onFinish.
                            closeNetDialog();
                        }
                    });
                } else {
                    ToastUtil.errorToast("请输入正确的手机号");
                }
                break;
            case R.id.resetBtn:
                phone = phoneET.getText().toString().trim();
                if (StringUtil.isMobileNO(phone)) {
                    final String verificationCode = captchaET.getText().toString().trim();
                    // The code must be exactly six characters after trimming; for example, "
                    // 123456 " passes as "123456".
                    if (!TextUtils.isEmpty(verificationCode) && verificationCode.length() == 6) {
                        final String password = passwordET.getText().toString().trim();
                        if (StringUtil.passwordCheck(password)) {
                            // The code is sent as an int, so leading zeros drop: "012345" goes out
                            // as 12345.
                            getAPI().verifyCode(phone, Integer.parseInt(verificationCode), new HttpListener() {
                                @Override
                                public void onSuccess(NetResult result) {
                                    // isFound means the server accepted the code, and only then is
                                    // the password reset.
                                    if (result.isFound()) {
                                        // The password goes through StringUtil.hashMac both here
                                        // and for the login below, so the reset and the login send
                                        // the same form.
                                        getAPI().resetPassword(phone, StringUtil.hashMac(password), new HttpListener() {
                                            @Override
                                            public void onSuccess(NetResult result) {
                                                if (result.isUpdated()) {
                                                    ToastUtil.normalToast("重置密码成功");
                                                    // Logs in straight away with the new password under
                                                    // the "PHONE" type, so the user does not have to
                                                    // type it again.
                                                    getAPI().login("PHONE", phone, StringUtil.hashMac(password), new HttpListener() {
                                                        @Override
                                                        public void onSuccess(NetResult result) {
                                                            if (result.isFound()) {
                                                                User user = result.getResult().getUser();
                                                                Cache.setUser(user);
                                                                Cache.setClassIds(result.getResult().getClassIds());
                                                                Variable.isLogin = true;
                                                                ToastUtil.normalToast("登录成功");
                                                                // An empty role sends the user to RoleActivity and
                                                                // any other role to HomeActivity; finishAllActivity
                                                                // runs after launch in both cases.
                                                                if (TextUtils.isEmpty(user.getRole())) {
                                                                    launch(RoleActivity.class);
                                                                    Main.getInstance().finishAllActivity();
                                                                } else {
                                                                    launch(HomeActivity.class);
                                                                    Main.getInstance().finishAllActivity();
                                                                }
                                                            } else {
                                                                // If the automatic login is not found, the user goes
                                                                // to LoginActivity with other screens closed,
                                                                // although the password is already reset.
                                                                launch(LoginActivity.class);
                                                                Main.getInstance().finishAllActivity();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            closeNetDialog();
                                                        }
                                                    });
                                                } else
                                                    ToastUtil.errorToast("用户不存在");
                                            }

                                            @Override
                                            public void onFinish() {
                                                closeNetDialog();
                                            }
                                        });
                                    } else {
                                        // A wrong code ends the chain here, and nothing is reset.
                                        ToastUtil.errorToast("验证码错误");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    closeNetDialog();
                                }
                            });
                        } else {
                            // A password that fails passwordCheck only shows this toast, and no
                            // request is sent.
                            ToastUtil.errorToast("密码最少8位，数字字符混合");
                            break;
                        }
                    } else {
                        ToastUtil.errorToast("请输入6位验证码");
                    }
                } else {
                    ToastUtil.errorToast("请输入正确的手机号");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Drives the captcha button during the wait. Each tick shows the whole seconds left and keeps
     * the button unclickable. onFinish restores the plain text and re-enables clicks.
     */
    private class CounterDown extends CountDownTimer {

        public CounterDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45300 ms left shows "45s".
            captchaBtn.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            captchaBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            captchaBtn.setText("重新获取");
            captchaBtn.setClickable(true);
        }
    }
}
