/*
 * Holds the upgrade check reply: the flag that picks the kind of upgrade, the tip text to show,
 * and where the new APK is downloaded from.
 */
package com.gallatix.easypay.common.bean;

/**
 * Reply of apkUpgrade: upgradeFlag "1" forced, "2" optional, "3" none.
 */
public class AppInfo {
    /**
     * Stored as text, so compare it with "1".equals(...) and not with ==.
     */
    private String upgradeFlag;
    private String apkTips;
    private String apkDownloadPath;

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(String upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public String getApkTips() {
        return apkTips;
    }

    public void setApkTips(String apkTips) {
        this.apkTips = apkTips;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }
}
