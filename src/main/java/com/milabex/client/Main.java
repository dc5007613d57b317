/*
 * Application object that stores itself in a static field for global access, starts the push SDK
 * when created, and tells analytics the process is being killed before the base exit runs.
 */
package com.milabex.client;

import com.igexin.sdk.PushManager;
import com.joey.library.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class Main extends BaseApplication {

    private static Main instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before push initialization so any code that runs afterwards can reach the
        // application through getInstance.
        instance = this;

        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void AppExit() {
        MobclickAgent.onKillProcess(this);

        super.AppExit();
    }
}
