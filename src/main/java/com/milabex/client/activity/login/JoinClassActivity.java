/*
 * Screen where a user joins a class by typing its code, or opens the QR scanner from the right
 * menu. A join click checks the trimmed code and sends it with the cached user's id. When the
 * result reports an update, the screen sends an ACTION_CLASS broadcast and closes; every other
 * outcome only shows a toast.
 */
package com.milabex.client.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.home.CaptureActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

/**
 * 输入班级号加入班级，或扫描班级二维码
 */
public class JoinClassActivity extends BaseActivity {
    @Bind(R.id.classCodeET)
    EditText classCodeET;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_join_class);

        setTitle("加入班级");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightMenu(R.mipmap.ic_scan_qr_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(CaptureActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.joinBtn)
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        // Because of the trim, input of only spaces, such as "  ", counts as empty and sends no
        // request.
        String classCode = classCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(classCode)) {
            ToastUtil.errorToast("请输入班级号");
            return;
        }
        getAPI().joinClass(Cache.getUser().getUserId(), classCode, new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                // A successful reply with updated false is taken to mean the server has no class
                // with this code.
                if (result.isUpdated()) {
                    ToastUtil.normalToast("加入成功");
                    sendBroadcast(new Intent(Variable.Action.ACTION_CLASS));
                    finish();
                } else {
                    ToastUtil.errorToast("无该班级");
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure message containing "Duplicate" is read as already being a member, so
                // it gets a normal toast rather than an error toast.
                if (error.contains("Duplicate")) {
                    ToastUtil.normalToast("您已加入该班级");
                } else {
                    ToastUtil.errorToast("加入失败");
                }
            }

            @Override
            public void onFinish() {
                closeNetDialog();
            }
        });
    }
}
