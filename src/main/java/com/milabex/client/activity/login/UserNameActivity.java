/*
 * Asks the cached user for a name, with a prompt chosen by the user's role, then saves it. The
 * cached user is read at construction and again in each onResume, which also shows the user's
 * icon. Tapping the icon opens SelectImageActivity. Confirming sends the updated user to the
 * server; on success it caches the user and opens HomeActivity with other screens finished.
 */
package com.milabex.client.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.activity.user.SelectImageActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.Role;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.util.ToastUtil;

/**
 * 用户名字确定
 */
public class UserNameActivity extends BaseActivity {

    @Bind(R.id.tagTV)
    TextView tagTV;

    @Bind(R.id.nameET)
    EditText nameET;

    @Bind(R.id.imageIV)
    ImageView imageIV;

    private User user;

    /**
     * Read at construction so initData has a user to switch on; onResume reloads it.
     */
    public UserNameActivity() {
        user = Cache.getUser();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_name);
        setTitle("输入您的姓名");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up any change made to the cached user while this screen was paused,
        // such as a new icon.
        user = Cache.getUser();
        ImageLoadUtil.displayImage(user.getIconImage(), imageIV);
    }

    @Override
    protected void initData() {
        // Any role other than these three keeps the prompt text from the layout.
        switch (user.getRole()) {
            case Role.TEACHER:
                tagTV.setText("请输入您的称呼");
                break;
            case Role.STUDENT:
                tagTV.setText("请输入您的真实姓名");
                break;
            case Role.PARENT:
                tagTV.setText("请输入您子女的姓名");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.confirmBtn, R.id.imageIV})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirmBtn:
                String userName = nameET.getText().toString().trim();
                if (!TextUtils.isEmpty(userName)) {
                    // The name is set on the local user before the request, but the cache is
                    // written only when the server reports the update.
                    user.setName(userName);
                    getAPI().userUpdate(user, new HttpListener() {
                        @Override
                        public void onSuccess(NetResult result) {
                            if (result.isUpdated()) {
                                Cache.setUser(user);
                                launch(HomeActivity.class);
                                Main.getInstance().finishAllActivity();
                            }
                        }

                        @Override
                        public void onFinish() {
                            closeNetDialog();
                        }
                    });

                } else {
                    // An empty name shows the role prompt currently in tagTV as the error toast.
                    ToastUtil.errorToast(tagTV.getText().toString());
                }
                break;
            case R.id.imageIV:
                launch(SelectImageActivity.class);
                break;
        }
    }
}
