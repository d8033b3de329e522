/*
 * Describes one home-screen entry: an id, a label, an icon address, how it opens, the web address
 * used for web entries, and whether it is shown.
 */
package com.gallatix.easypay.common.bean;

/**
 * One entry of a home area. openMode 1 opens a native screen, others a web page; isEnabled 1
 * shows it.
 */
public class HomeAppInfo {
    private String fid;
    private String displayName;
    private String iconUrl;
    /**
     * An int, unlike most codes in these beans, so compare it with == 1; it reads 0 when it was
     * never set.
     */
    private int openMode;
    /**
     * Relevant when openMode is not 1.
     */
    private String webviewUrl;
    /**
     * An int flag whose default of 0 when unset counts as hidden, since only 1 means shown.
     */
    private int isEnabled;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }
}
