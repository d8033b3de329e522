package com.gallatix.easypay.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.gallatix.easypay.common.network.NetworkManger;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: starts utilcode, the network client and the push agent, and keeps the
 * open activities so exit() can finish them all.
 */
public class MyApplication extends Application {
    private static MyApplication app;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        NetworkManger.getInstance().init(this);
        // The activities report their start to this agent (BaseActivity onAppStart).
        PushAgent.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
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
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
