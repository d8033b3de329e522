/*
 * Wraps one lazily built Baidu location client behind static methods. On each fix it stops the
 * client if the latest start asked for a single fix, then passes the location already stored in
 * GlobalData to the one registered listener.
 */
package com.gallatix.easypay.common.utils;

import android.app.Activity;

import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.local.BaiDuLocation;
import com.gallatix.easypay.common.utils.local.BaiDuLocationListener;

/**
 * 定位帮助类:百度定位,每次定位结果回调给当前注册的监听(同时已存入GlobalData)
 */
public class SLocationHelper {
    /**
     * 定位成功
     */
    public static final int LOCATION_SUCCESS = 0;
    private static BaiDuLocation baiDuLocation;
    /**
     * Only one listener at a time: registering replaces the previous one, and fixes that arrive
     * with none registered are dropped.
     */
    private static OnLocationListener onLocationListener;
    private static boolean once;

    public interface OnLocationListener {
        void onLocation(int code, LocationInfo info);
    }

    public static void registerListener(OnLocationListener listener) {
        onLocationListener = listener;
    }

    public static void unregisterListener() {
        onLocationListener = null;
    }

    public static void startLocation(Activity activity) {
        startLocation(activity, false);
    }

    /**
     * 开始(重新)定位
     *
     * @param once 定位成功一次后即停止定位
     */
    public static void startLocation(Activity activity, boolean once) {
        // The client and its callback are built once, on the application context; later calls only
        // restart the client.
        if (baiDuLocation == null) {
            BaiDuLocationListener listener = new BaiDuLocationListener();
            listener.setOnLocationListener(() -> {
                // The static flag is read when the fix arrives, so the once value of the most
                // recent startLocation call decides, not that of the call that built the client.
                if (SLocationHelper.once) {
                    stopLocation();
                }
                if (onLocationListener != null) {
                    onLocationListener.onLocation(LOCATION_SUCCESS, GlobalData.getInstance().getLocationInfo());
                }
            });
            baiDuLocation = new BaiDuLocation(activity.getApplicationContext(), listener);
        }
        SLocationHelper.once = once;
        baiDuLocation.stop();
        baiDuLocation.start();
    }

    public static void stopLocation() {
        if (baiDuLocation != null) {
            baiDuLocation.stop();
        }
    }
}
