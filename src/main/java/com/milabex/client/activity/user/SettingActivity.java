/*
 * Shows the user's avatar and name and a switch for accepting SMS, and opens the screens for
 * changing the avatar or the name. The user field is read from Cache when the activity is
 * constructed and is used to drive the switch. onResume reads Cache again each time, so an avatar
 * or name changed in another screen shows on return. Toggling the switch sends the whole user to
 * the server, and afterwards the switch is set from whatever Cache then reports.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ImageLoadUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.switchBtn)
    SwitchButton switchBtn;

    @Bind(R.id.imageIV)
    ImageView imageIV;
    @Bind(R.id.nameTV)
    TextView nameTV;

    /**
     * Read at construction, before initView runs, so it holds the cached user as it was at that
     * moment. onFinish below refreshes its SMS flag from Cache after each request.
     */
    User user = Cache.getUser();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);

        setTitle("个人设置");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        switchBtn.setChecked(user.isAcceptSms());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cache is read here instead of the user field, because the other screens write their
        // changes to Cache.
        ImageLoadUtil.displayImage(Cache.getUser().getIconImage(), imageIV);
        nameTV.setText(Cache.getUser().getName());
    }

    @Override
    @OnClick({R.id.imageFL, R.id.nameFL, R.id.switchBtn})
    public synchronized void onClick(View view) {
        super.onClick(view);

        switch (view.getId()){
            case R.id.imageFL:
                launch(SelectImageActivity.class);
                break;
            case R.id.nameFL:
                launch(ChangeUserNameActivity.class);
                break;
            case R.id.switchBtn:
                // If the values are equal, nothing changed, so no request is sent.
                if (user.isAcceptSms() != switchBtn.isChecked()) {
                    // The flag changes locally before the request. If the server refuses or
                    // cannot be reached, onFinish puts the cached flag back.
                    user.setIsAcceptSms(switchBtn.isChecked());
                    NetAPI.getInstance().userUpdate(user, new HttpListener() {
                        @Override
                        public void onSuccess(NetResult result) {
                            if (result.isUpdated()) {
                                Cache.setUser(user);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Example: the cached flag is true and the user turns the switch off,
                            // so user is set to false and sent. Here user and the switch are both
                            // set to whatever Cache.getUser() reports at that point, so both end
                            // up matching the cache.
                            user.setIsAcceptSms(Cache.getUser().isAcceptSms());
                            switchBtn.setChecked(user.isAcceptSms());
                        }
                    });
                }
                break;
        }
    }
}
