/*
 * Edits the logged-in user's display name: the input is prefilled from the cached user, and the
 * done label sends the trimmed text to the server through userUpdate. The cache is written back
 * and the screen closes only when the server reports the update. Otherwise this code does nothing
 * beyond closing the network dialog.
 */
package com.milabex.client.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.model.User;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

public class ChangeUserNameActivity extends BaseActivity
{
    @Bind(R.id.inputET)
    EditText inputET;
    @Bind(R.id.rightTV)
    TextView rightTV;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_user_name);
        setTitle("修改姓名");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        rightTV.setText("完成");
        inputET.setText(Cache.getUser().getName());
    }

    @OnClick(R.id.rightTV)
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        // Trimming means input of only spaces counts as empty and gets the prompt to enter a name,
        // with no request sent.
        String name = inputET.getText().toString().trim();
        if (TextUtils.isEmpty(name))
            ToastUtil.errorToast("请输入您的姓名");
        else{
            final User user = Cache.getUser();
            // The new name is set on the object taken from Cache before the request; the later
            // setUser stores that same object.
            user.setName(name);
            getAPI().userUpdate(user, new HttpListener() {
                @Override
                public void onSuccess(NetResult result) {
                    if (result.isUpdated())
                    {
                        Cache.setUser(user);
                        ToastUtil.normalToast("修改成功");
                        finish();
                    }
                }

                @Override
                public void onFinish() {
                    closeNetDialog();
                }
            });
        }
    }
}
