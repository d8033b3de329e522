/*
 * Holds the process-wide state of the app in one eagerly created instance: the user and session
 * after login, the last location fix, the authentication channel, cached check flags and the help
 * list. Setters store what they are given without checks, resetUserLogInfo clears the login part,
 * and getMemberCode reads through the stored UserInfo so it never returns null.
 */
package com.gallatix.easypay.common.global;

import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.bean.UserInfo;

import java.util.List;

/**
 * State of the running app: the logged-in user and session, the last location fix, and the
 * results of the checks the screens cache.
 */
public class GlobalData {
    private static final GlobalData INSTANCE = new GlobalData();

    private UserInfo userInfo;
    private LocationInfo locationInfo;
    private String loginId;
    /**
     * RequestUtils puts this session id into every request head and sends an empty string while it
     * is null, for example before login or after resetUserLogInfo.
     */
    private String sessionId;
    private String authChannel;
    /**
     * These check results stay false until a screen sets them, and they return to false on logout.
     */
    private boolean haveDevice;
    private boolean realAndHaveBank;
    private boolean realName;
    private String realNameStatus;
    private List<HelpListBean> helpListBeans;

    public static GlobalData getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the user and the session (logout); the location fix and the app's settings stay.
     */
    public void resetUserLogInfo() {
        // authChannel and helpListBeans are not touched here either, so they survive a logout
        // until something sets them again.
        userInfo = null;
        loginId = null;
        sessionId = null;
        haveDevice = false;
        realAndHaveBank = false;
        realName = false;
        realNameStatus = null;
    }

    /**
     * The member code of the logged-in user (LoginHelper stores it in UserInfo), or "".
     */
    public String getMemberCode() {
        // Both null cases give an empty string: with no user stored the result is "", and a user
        // whose member code is null also yields ""; otherwise the stored code is returned as it
        // is.
        return userInfo == null || userInfo.getMemberCode() == null ? "" : userInfo.getMemberCode();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public void setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    public void setHaveDevice(boolean haveDevice) {
        this.haveDevice = haveDevice;
    }

    public boolean isRealAndHaveBank() {
        return realAndHaveBank;
    }

    public void setRealAndHaveBank(boolean realAndHaveBank) {
        this.realAndHaveBank = realAndHaveBank;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public List<HelpListBean> getHelpListBeans() {
        return helpListBeans;
    }

    public void setHelpListBeans(List<HelpListBean> helpListBeans) {
        this.helpListBeans = helpListBeans;
    }
}
