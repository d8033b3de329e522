package com.gallatix.easypay.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.gallatix.easypay.common.network.NetworkManger;
import com.umeng.message.PushAgent;

/**
 * The app's Application: starts utilcode (which also keeps the open activities), the network
 * client and the push agent.
 */
public class MyApplication extends Application {
    private static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        NetworkManger.getInstance().init(this);
        // The activities report their start to this agent (BaseActivity onAppStart).
        PushAgent.getInstance(this);
    }

    public static MyApplication getApp() {
        return app;
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Finishes every open activity.
     */
    public static void exit() {
        ActivityUtils.finishAllActivities();
    }
}
