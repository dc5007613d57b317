/*
 * Splash screen that plays a move-up animation and, after two seconds, decides where to go. With a
 * cached user it logs in again using the stored phone and password. Depending on the answer it
 * opens login, role selection, name entry or the home screen, and finishes itself in every case.
 * Without a cached user it clears the cache and goes straight to login.
 */
package com.milabex.client.activity;

import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.milabex.client.R;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.login.LoginActivity;
import com.milabex.client.activity.login.RoleActivity;
import com.milabex.client.activity.login.UserNameActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.welcomeIV)
    ImageView welcomeIV;
    @Bind(R.id.textIV)
    ImageView textIV;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_welcome);

        // Hides the system status bar for the splash, and the call after it turns off the base
        // class's tint.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setStatusBarTintEnabled(false);
    }

    @Override
    protected void initData() {
        // One animation object drives both views, so they move in step.
        Animation welcomeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.move_up);

        welcomeIV.startAnimation(welcomeAnimation);
        textIV.startAnimation(welcomeAnimation);

        // The delay lets the animation play before any navigation. The handler is inherited from
        // the base class.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        }, 2000);
    }

    /**
     * Chooses the next screen from the cached login state. Every path ends by launching a screen
     * and finishing the splash, so the user cannot return to it.
     */
    private void autoLogin() {
        if (Cache.getUser() != null) {
            NetAPI.getInstance().login("PHONE", Cache.getUser().getPhone(),
                    Cache.getUser().getPassword(), new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    // The server did not match the stored credentials. The cache is cleared so the
                    // next start goes to login instead of retrying the same password.
                    if (!result.isFound()) {
                        ToastUtil.errorToast("密码错误");

                        Cache.clear();
                        launch(LoginActivity.class);
                        finish();
                        return;
                    }

                    // Assumes a found result always carries a user object; getRole and getName are
                    // read from it below.
                    User user = result.getResult().getUser();

                    // The user returned by the server replaces the cached one, so later screens
                    // see fresh role and name values.
                    Cache.setUser(user);

                    Cache.setClassIds(result.getResult().getClassIds());
                    Variable.isLogin = true;

                    ArrayList<Long> classIds = result.getResult().getClassIds();

                    if (classIds != null && classIds.size() > 0) {
                        Cache.setClassIds(classIds);
                    }

                    // The checks run in order: a missing role is handled first, then a missing
                    // name, and only a complete profile reaches home. For example, a user with a
                    // role but an empty name goes to UserNameActivity.
                    if (TextUtils.isEmpty(user.getRole())) {
                        launch(RoleActivity.class);
                        finish();
                    } else if (TextUtils.isEmpty(user.getName())) {
                        launch(UserNameActivity.class);
                        finish();
                    } else {
                        launch(HomeActivity.class);
                        finish();
                    }
                }

                // Every branch of onSuccess calls finish(), so the isFinishing check below stops
                // this from opening a second screen if it runs after a success.
                @Override
                public void onFinish() {
                    // A login that failed or could not reach the server leaves the splash for
                    // the login screen; the cached user stays for the next start.
                    if (!isFinishing()) {
                        launch(LoginActivity.class);
                        finish();
                    }
                }
            });
        } else {
            // No user was cached, so any leftover cache entries are cleared before showing login.
            Cache.clear();
            launch(LoginActivity.class);
            finish();
        }
    }
}
