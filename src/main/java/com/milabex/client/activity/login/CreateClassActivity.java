/*
 * Lets the signed-in user create a class with themselves as its teacher. The user enters a code
 * and a name, and the activity posts a ClassProfile to the API. On success it appends the new
 * class id to the cached id list and broadcasts ACTION_CLASS. The "login" intent extra, read in
 * initData, decides two things: whether skipTV is shown, and where the user goes once the class is
 * made. With the extra set, they go on to HomeActivity and every other activity is finished.
 * Without it, this activity simply finishes.
 */
package com.milabex.client.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.activity.home.HomeActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class CreateClassActivity extends BaseActivity {
    @Bind(R.id.skipTV)
    TextView skipTV;

    @Bind(R.id.codeET)
    EditText codeET;
    @Bind(R.id.nameET)
    EditText nameET;
    @Bind(R.id.schoolNameET)
    EditText schoolNameET;
    /**
     * False unless the launching intent sets the "login" extra; the success callback reads it
     * later to choose the exit path.
     */
    private boolean isLogin = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_class);

        setTitle("创建新班级");
        setLeftMenu(R.mipmap.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        isLogin = getIntent().getBooleanExtra("login", false);
        // GONE, rather than INVISIBLE, so the hidden skip link takes no space in the layout.
        skipTV.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.skipTV, R.id.confirmBtn, R.id.searchIV})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.skipTV:
                launch(HomeActivity.class);
                Main.getInstance().finishActivity();
                break;

            case R.id.confirmBtn:
                // The text is trimmed, so whitespace-only input counts as empty and is rejected
                // before any request is sent.
                String classCode = codeET.getText().toString().trim();
                if (TextUtils.isEmpty(classCode)) {
                    ToastUtil.errorToast("请输入班级号");
                    return;
                }
                String className = nameET.getText().toString().trim();
                if (TextUtils.isEmpty(className)) {
                    ToastUtil.errorToast("请输入班级名");
                    return;
                }

                ClassProfile classProfile = new ClassProfile();
                classProfile.setClassCode(classCode);
                classProfile.setClassName(className);
                // Relies on a user already being in Cache, since getUserId is called on the cached
                // user with no null check.
                classProfile.setTeacherId(Cache.getUser().getUserId());
                classProfile.setDescription("");
                // Each new class gets an empty description and the same default icon file name.
                classProfile.setClassIcon("default_class_icon.jpg");
                getAPI().createClass(classProfile, new HttpListener() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (result.isCreated()) {
                            ToastUtil.normalToast("创建成功");

                            // Read, append and write back, then broadcast; the new id is cached
                            // before ACTION_CLASS goes out, so any receiver that reads the cache
                            // sees it.
                            ArrayList<Long> classIds = Cache.getClassIds();
                            classIds.add(result.getResult().getClassId());
                            Cache.setClassIds(classIds);
                            sendBroadcast(new Intent(Variable.Action.ACTION_CLASS));

                            // isLogin was fixed in initData, so the exit path is chosen by how
                            // this screen was opened, not by anything the user did here.
                            if (isLogin) {
                                launch(HomeActivity.class);
                                Main.getInstance().finishAllActivity();

                            } else {
                                finish();

                            }
                        } else {
                            ToastUtil.errorToast("创建失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Any error text that contains "Duplicate" is treated as a class code that
                        // is already taken; every other error is passed to HttpListener's default
                        // onFailure.
                        if (error.contains("Duplicate")) {
                            ToastUtil.errorToast("班级号已存在！");
                        } else {
                            super.onFailure(error);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the network dialog when the request ends.
                        closeNetDialog();
                    }
                });
                break;

            case R.id.searchIV:
                break;
        }
    }
}
