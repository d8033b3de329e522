/*
 * Describes one app function entry with an id, a code, a display name, int flags, a display order,
 * an open mode, URLs, tips and a version. Every field except versionNum has a non-null default,
 * and the class is Serializable with a fixed serialVersionUID.
 */
package com.gallatix.easypay.common.bean.ejyhappinit;

import java.io.Serializable;

public class FunctionList implements Serializable {
    /**
     * Serialized instances stay readable while this id is unchanged; changing it makes previously
     * serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -1125861655235888133L;

    //权限id
    private String fid = "0000";
    //权限code
    private String name = "";
    //首页显示名字
    private String displayName = "";
    //是否开通
    private int isEnabled = 1;
    //默认显示顺序
    private int defaultIndex = 0;
    //打开方式
    private String openMode = "";
    //webViewUrl
    private String webviewUrl = "";
    //图标url
    private String iconUrl = "";
    //消息
    private String tips = "";
    //功能版本号
    private String versionNum;
    //是否需要设备校验
    private int isDeviceCheck = 0;
    //判断是否默认
    private boolean isDefault = true;

    /**
     * Assigns the same values the initializers already gave, so a new instance has fid "0000",
     * empty strings, isEnabled 1, defaultIndex 0, isDeviceCheck 0, isDefault true and versionNum
     * null.
     */
    public FunctionList() {
        this.isDefault = true;
        this.tips = "";
    }

    public int getIsDeviceCheck() {
        return isDeviceCheck;
    }

    public void setIsDeviceCheck(int isDeviceCheck) {
        this.isDeviceCheck = isDeviceCheck;
    }

    /**
     * Under JavaBeans naming, the isDefault()/setDefault pair exposes a property called "default",
     * not "isDefault".
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * isEnabled and isDeviceCheck are ints with no range check; the setters store any value.
     */
    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    /**
     * versionNum is the only String field without an initializer, so it alone may be null on a new
     * instance.
     */
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
