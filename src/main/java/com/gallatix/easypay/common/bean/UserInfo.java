/*
 * Holds the signed-in user's profile as Strings and turns its super-authentication code into a
 * display label through getSuperAuthStr.
 */
package com.gallatix.easypay.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. Its keys are those of the login reply (InPacketloginBody), so the login id
 * travels as "loginID". ifSuperAuth: "0" not done, "1" done, "2" under review, "3" refused.
 */
public class UserInfo {
    /**
     * Gson reads the login id from either key, loginID or loginId, but writes it back out only as
     * loginID.
     */
    @SerializedName(value = "loginID", alternate = {"loginId"})
    private String loginId;
    private String memberCode;
    private String mobile;
    private String realName;
    private String identity;
    private String ifSuperAuth;
    /**
     * The credits total as text, under the same field name that ExpInfo uses.
     */
    private String nowLevelValue;
    private String storeAddr;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIfSuperAuth() {
        return ifSuperAuth;
    }

    public void setIfSuperAuth(String ifSuperAuth) {
        this.ifSuperAuth = ifSuperAuth;
    }

    public String getNowLevelValue() {
        return nowLevelValue;
    }

    public void setNowLevelValue(String nowLevelValue) {
        this.nowLevelValue = nowLevelValue;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    /**
     * The super-authentication state as shown to the user.
     */
    public String getSuperAuthStr() {
        // Calling equals on the literal keeps a null ifSuperAuth from throwing; a null value falls
        // through to the last label.
        if ("1".equals(ifSuperAuth)) {
            // Chinese label for authenticated.
            return "已认证";
        } else if ("2".equals(ifSuperAuth)) {
            return "审核中";
        } else if ("3".equals(ifSuperAuth)) {
            return "认证失败";
        }
        // Reached for "0", for null and for any unknown code such as "5"; all of these show as not
        // authenticated.
        return "未认证";
    }
}
