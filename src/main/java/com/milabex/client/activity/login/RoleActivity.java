/*
 * First-login step where the user picks a role. Each of the three buttons sets the matching Role
 * constant on the cached user and sends the whole user to the server. Only when the server reports
 * an update is the user stored back in Cache. The screen then opens UserNameActivity and finishes,
 * so Back does not return here.
 */
package com.milabex.client.activity.login;

import android.view.View;

import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.Role;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

/**
 * 选择身份
 */
public class RoleActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_role);
        setTitle("选择您的身份");
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.teacherBtn, R.id.parentBtn, R.id.studentBtn})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        // A cached user is required; a null one would throw at setRole.
        final User user = Cache.getUser();
        // There is no default branch; only the three bound ids reach this method.
        switch (v.getId()) {
            case R.id.teacherBtn:
                user.setRole(Role.TEACHER);
                break;
            case R.id.parentBtn:
                user.setRole(Role.PARENT);
                break;
            case R.id.studentBtn:
                user.setRole(Role.STUDENT);
                break;
        }
        getAPI().userUpdate(user, new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isUpdated()) {
                    Cache.setUser(user);
                    launch(UserNameActivity.class);
                    finish();
                } else {
                    ToastUtil.errorToast("身份设置失败");
                }
            }

            @Override
            public void onFinish() {
                closeNetDialog();
            }
        });
    }
}
