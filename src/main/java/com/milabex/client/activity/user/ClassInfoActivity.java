/*
 * Shows one class passed in the "classProfile" extra and offers three actions from a single
 * onClick: open its member list, open its QR code screen, or leave it. Leaving depends on the
 * cached user's role: a teacher gets a dissolve prompt that calls dissolveClass, anyone else a
 * quit prompt that calls quitClass. Both confirm in a dialog first. On a reported update they send
 * the ACTION_CLASS broadcast, show a toast and call finishActivity on Main's instance twice; a
 * teacher's dissolve also removes the id from the cached class ids.
 */
package com.milabex.client.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.config.Variable;
import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.Role;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.util.ToastUtil;

import java.util.ArrayList;

public class ClassInfoActivity extends BaseActivity
{
    @Bind(R.id.imageIV)
    ImageView imageIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.schoolTV)
    TextView schoolTV;
    @Bind(R.id.placeTV)
    TextView placeTV;
    @Bind(R.id.memberFL)
    FrameLayout memberFL;
    @Bind(R.id.qrCodeFL)
    FrameLayout qrCodeFL;
    @Bind(R.id.quitTV)
    TextView quitTV;

    /**
     * Set once in initData from the intent and read by every click path; it stays null if the
     * extra is missing, and initData dereferences it at once.
     */
    private ClassProfile classProfile;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_info);
        setTitle("班级信息");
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
        // The caller must put a ClassProfile under "classProfile"; the cast and the next calls
        // assume it is present. School and place views are bound but not filled here.
        classProfile = (ClassProfile) getIntent().getSerializableExtra("classProfile");
        ImageLoadUtil.displayImage(classProfile.getClassIcon(), imageIV);
        nameTV.setText(classProfile.getClassName());
        // Only the label changes by role here; the click handler reads the cached role again
        // itself, so the dialog shown follows the role at click time.
        if (Cache.getUser().getRole().equals(Role.TEACHER))
            quitTV.setText("解散班级");
    }

    @OnClick({R.id.memberFL, R.id.qrCodeFL, R.id.quitFL})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.memberFL:
                // The member list gets only the class id, while the QR code screen below receives
                // the whole profile.
                intent = new Intent(mContext, StudentListActivity.class);
                intent.putExtra("classId", classProfile.getClassId());
                startActivity(intent);
                break;
            case R.id.qrCodeFL:
                intent = new Intent(mContext, ClassQrCodeActivity.class);
                intent.putExtra("classProfile", classProfile);
                startActivity(intent);
                break;
            case R.id.quitFL:
                if (Cache.getUser().getRole().equals(Role.TEACHER))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确认解散班级？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the request starts, so it cannot be
                            // confirmed a second time while the request runs.
                            dialog.dismiss();
                            getAPI().dissolveClass(classProfile.getClassId(), new HttpListener() {
                                @Override
                                public void onSuccess(NetResult result) {
                                    if (result.isUpdated())
                                    {
                                        ArrayList<Long> classIds = Cache.getClassIds();
                                        // Long.valueOf makes the call remove(Object), which
                                        // matches by value; an int argument would instead select
                                        // remove(int) and delete by position, so id 7 would remove
                                        // the eighth entry.
                                        classIds.remove(Long.valueOf(classProfile.getClassId()));
                                        Cache.setClassIds(classIds);
                                        // The broadcast goes out only on a reported update; a
                                        // failed update shows an error toast and leaves the cache
                                        // and this screen as they are.
                                        sendBroadcast(new Intent(Variable.Action.ACTION_CLASS));
                                        ToastUtil.normalToast("解散成功");
                                        Main.getInstance().finishActivity();
                                        Main.getInstance().finishActivity();
                                    } else {
                                        ToastUtil.errorToast("解散失败");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    closeNetDialog();
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确认退出班级？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getAPI().quitClass(classProfile.getClassId(), new HttpListener()
                            {
                                @Override
                                public void onSuccess(NetResult result) {
                                    // The quit path broadcasts and closes the same way but does
                                    // not touch the cached class ids.
                                    if (result.isUpdated()) {
                                        sendBroadcast(new Intent(Variable.Action.ACTION_CLASS));
                                        ToastUtil.normalToast("退出成功");
                                        Main.getInstance().finishActivity();
                                        Main.getInstance().finishActivity();
                                    } else {
                                        ToastUtil.errorToast("退出失败");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    closeNetDialog();
                                }
                            });
                        }
                    });
                    // Cancel only dismisses the dialog; no request is sent and nothing changes.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
        }
    }
}
