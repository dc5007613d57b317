/*
 * Main screen with three swipeable pages (messages, classes, user) and a bottom tab bar whose
 * label and icon pairs are kept selected in step with the current page. Back must be pressed twice
 * within three seconds to exit the app. On start it asks the server for the newest version. If
 * that version's number is higher than the installed version code, it offers a download through
 * the system download manager. A broadcast receiver then installs the finished APK, but only when
 * the finished download's id matches the one this screen queued.
 */
package com.milabex.client.activity.home;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milabex.client.Main;
import com.milabex.client.R;
import com.milabex.client.activity.BaseActivity;
import com.milabex.client.adapter.HomePagerAdapter;
import com.milabex.client.config.Variable;
import com.milabex.client.fragment.ClassFragment;
import com.milabex.client.fragment.MessageFragment;
import com.milabex.client.fragment.UserFragment;
import com.milabex.client.model.Version;
import com.milabex.client.net.HttpListener;
import com.milabex.client.net.NetAPI;
import com.milabex.client.net.NetResult;
import com.milabex.client.util.ToastUtil;
import com.joey.library.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.homeTV)
    TextView homeTV;
    @Bind(R.id.homeIV)
    ImageView homeIV;

    @Bind(R.id.classTV)
    TextView classTV;
    @Bind(R.id.classIV)
    ImageView classIV;

    @Bind(R.id.mineTV)
    TextView mineTV;
    @Bind(R.id.mineIV)
    ImageView mineIV;

    /**
     * Page order is fixed by initData: index 0 messages, 1 classes, 2 user. The page-selected
     * switch and onClick both rely on these indexes.
     */
    private ArrayList<Fragment> list = new ArrayList<>();

    /**
     * -1 means nothing has been queued yet. The receiver ignores every completion until enqueue
     * stores a real id here.
     */
    private long downloadId = -1;

    /**
     * Registered in initData and unregistered in onDestroy, so it only listens while this screen
     * exists.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completion broadcasts arrive for every download on the device. Only the one whose id
            // matches downloadId triggers an install, and an intent without the extra (read as -1)
            // is skipped.
            if (id == -1 || id != downloadId) {
                return;
            }

            SystemUtil.installAPK(mContext, getApkFile());
        }
    };

    /**
     * Must name the same place the request writes to: the app's external downloads folder plus
     * Variable.DOWNLOAD_FILE. Otherwise the installer would open a different file from the one
     * that was downloaded.
     */
    private File getApkFile() {
        return new File(HomeActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Variable.DOWNLOAD_FILE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initData() {
        // The receiver is registered before the version check, so a download queued from the
        // dialog is always watched.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The home tab is marked selected by hand because the page listener only fires on changes,
        // and page 0 is shown first.
        homeTV.setSelected(true);
        homeIV.setSelected(true);

        // Clearing first stops a repeated initData from adding a second set of three fragments.
        list.clear();

        list.add(new MessageFragment());
        list.add(new ClassFragment());
        list.add(new UserFragment());

        HomePagerAdapter adapter = new HomePagerAdapter(mContext, getSupportFragmentManager(), list);

        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every fragment alive while swiping between them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one label and icon pair is selected for each position. Positions other
                // than 0 to 2 change nothing.
                switch (position) {
                    case 0:
                        homeTV.setSelected(true);
                        homeIV.setSelected(true);

                        classTV.setSelected(false);
                        classIV.setSelected(false);

                        mineTV.setSelected(false);
                        mineIV.setSelected(false);
                        break;
                    case 1:
                        homeTV.setSelected(false);
                        homeIV.setSelected(false);

                        classTV.setSelected(true);
                        classIV.setSelected(true);

                        mineTV.setSelected(false);
                        mineIV.setSelected(false);
                        break;
                    case 2:
                        homeTV.setSelected(false);
                        homeIV.setSelected(false);

                        classTV.setSelected(false);
                        classIV.setSelected(false);

                        mineTV.setSelected(true);
                        mineIV.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        checkVersion();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);

        super.onDestroy();
    }

    @OnClick({R.id.homeLL, R.id.classLL, R.id.mineLL})
    @Override
    public synchronized void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.homeLL:
                viewPager.setCurrentItem(0);
                break;
            case R.id.classLL:
                viewPager.setCurrentItem(1);
                break;
            case R.id.mineLL:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Time of the last back press that showed the warning. Starting at 0 means the first press
     * always shows the toast.
     */
    private long touchTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is counted, so one physical press counts once rather than once for
        // down and once for up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                long secondTime = System.currentTimeMillis();

                // If the first press is at time t, a second press at t+2000 ms exits the app,
                // while one at t+4000 ms shows the toast again and restarts the window.
                if (secondTime - touchTime > 3000) {
                    ToastUtil.normalToast("再按一次退出程序");

                    touchTime = secondTime;

                    return true;
                } else {
                    // After AppExit the event still falls through to super.dispatchKeyEvent.
                    Main.getInstance().AppExit();
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks the server for the newest version and prompts only when its number is above the
     * installed version code. Nothing happens if no version is found.
     */
    private void checkVersion() {
        NetAPI.getInstance().getVersion(new HttpListener() {
            @Override
            public void onSuccess(NetResult result) {
                if (result.isFound()) {
                    final Version version = result.getResult().getVersion();

                    if (version.getVersionId() > SystemUtil.getVersionCode(mContext)) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("发现新版本")
                                .setMessage(version.getDescription())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The download manager is fetched through the application
                                        // context.
                                        DownloadManager manager = (DownloadManager) Main.getInstance().getSystemService(DOWNLOAD_SERVICE);

                                        Uri uri = Uri.parse(version.getApkLink());
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        File apkFile = getApkFile();
                                        // Removes an APK left at the target path before a new
                                        // download is queued to that path.
                                        if (apkFile.exists()) {
                                            apkFile.delete();
                                        }
                                        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, Variable.DOWNLOAD_FILE);
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                        request.setTitle("布布作业");

                                        // The returned id is what the completion receiver compares
                                        // against before installing.
                                        downloadId = manager.enqueue(request);

                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // For a version marked important, cancelling the update exits the
                                // app, so it cannot be used without updating.
                                if (version.isImportant()) {
                                    Main.getInstance().AppExit();
                                }
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
