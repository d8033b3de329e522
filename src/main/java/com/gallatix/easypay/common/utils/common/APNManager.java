/*
 * Decides whether the user should be sent to the system APN settings screen. The phone must be
 * connected over mobile data, the preferred APN name must contain "wap", and some APN under the
 * current carrier must contain "net". Queries go through the context's ContentResolver against the
 * telephony carriers provider. needSwitchAPN joins the three checks, and startAPNSettingActivity
 * opens the settings screen.
 */
package com.gallatix.easypay.common.utils.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

/**
 * APN设置项管理工具类
 */
public class APNManager {
    private static final String TAG = "APNManager";
    private static final String URI_APN_PREFER = "content://telephony/carriers/preferapn";
    private static final String URI_APN_CURRENT = "content://telephony/carriers/current";
    private static final String COLUMN_NAME_APN = "apn";
    private static final String TYPE_WAP = "wap";
    private static final String TYPE_NET = "net";
    private ContentResolver mResolver;
    private Context mContext;

    public APNManager(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
    }

    /**
     * 返回“当前APN”名称
     * 
     * @return APN名称
     */
    private String getPreferAPNName() {
        String name = null;
        Cursor c = mResolver.query(Uri.parse(URI_APN_PREFER), new String[] { COLUMN_NAME_APN }, null, null, null);
        if (c != null) {
            // Only the first row is read; an empty result leaves name null.
            if (c.moveToFirst()) {
                name = c.getString(c.getColumnIndex(COLUMN_NAME_APN));
            }
            c.close();
        }
        Log.d(TAG, "Current APN is " + name);
        return name;
    }

    /**
     * “当前APN”是否为wap类型
     */
    private boolean isWap() {
        String apn = getPreferAPNName();
        // A null name becomes empty so the substring test returns false instead of throwing.
        if (null == apn) {
            apn = "";
        }
        // Case-insensitive substring match: "CMWAP" lower-cases to "cmwap" and counts as wap.
        return apn.toLowerCase().contains(TYPE_WAP);
    }

    /**
     * 存在type为net的APN条目
     */
    private boolean existNet() {
        boolean result = false;
        Cursor c = mResolver.query(Uri.parse(URI_APN_CURRENT), new String[] { COLUMN_NAME_APN }, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Scans rows until the first APN whose name contains "net", for example "cmnet";
                // rows with a null name are skipped.
                do {
                    String id = c.getString(c.getColumnIndex(COLUMN_NAME_APN));
                    if (id != null && id.toLowerCase().contains(TYPE_NET)) {
                        result = true;
                        Log.d(TAG, "APN can be switch to is " + id);
                        break;
                    }
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }

        return result;
    }

    /**
     * 是否需要切换APN
     * 
     * @return true 需要 false不需要
     */
    public boolean needSwitchAPN() {
        // Short-circuit order means the provider queries run only once a mobile connection is
        // confirmed, and the carrier list is read only for a wap APN.
        return isMobileNetwork() && isWap() && existNet();
    }

    /**
     * 启动APN设置界面
     */
    public void startAPNSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
        mContext.startActivity(intent);
    }

    /**
     * 判断当前网络是否为移动网络
     * 
     * @return true 是 false否
     */
    private boolean isMobileNetwork() {
        boolean isMobile = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network must be both available and connected; a null NetworkInfo, returned
        // when the device has no mobile network type, counts as not mobile.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
            isMobile = true;
        }
        Log.d(TAG, "Current network is mobile ? " + isMobile);
        return isMobile;
    }

}
