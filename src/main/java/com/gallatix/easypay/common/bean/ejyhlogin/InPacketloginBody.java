/*
 * Carries the member's account, store and statistics values from a login-type reply. It has no
 * setters or constructor, so only the parser fills its fields; a field the reply lacks stays null,
 * or 0 for the member code.
 */
package com.gallatix.easypay.common.bean.ejyhlogin;

/**
 * Body of the login reply (also of register and login by code), parsed by Gson.
 */
public class InPacketloginBody {
    /**
     * A primitive long, so a missing member code reads as 0, not null, and callers cannot tell
     * that apart from a real 0.
     */
    private long memberCode;
    private String loginID;
    private String ifSuperAuth;
    private String nowLevelValue;
    private String mobile;
    private String realName;
    private String storeAddr;
    private String customerMail;
    private String customerPhone;
    private String userHeadUrl;
    private String special_type;
    /**
     * The balance and the two limits are kept as text, so callers parse them themselves and must
     * allow for null when the reply omits them.
     */
    private String accBalance;
    private String getMoneyLimit;
    private String payMoneyLimit;
    /**
     * These values are also kept as text; parse them before any arithmetic and allow for null.
     */
    private String threeMouthEncNum;
    private String threeMouthNotPayNum;
    private String threeMouthBillNum;
    private String threeMouthAllBillNum;
    private String bindingBankCardNum;
    private String certStatus;
    private String storeType;
    private String storeName;
    private String hasGoods;

    public long getMemberCode() {
        return memberCode;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getIfSuperAuth() {
        return ifSuperAuth;
    }

    public String getNowLevelValue() {
        return nowLevelValue;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getCustomerMail() {
        return customerMail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getSpecial_type() {
        return special_type;
    }

    public String getAccBalance() {
        return accBalance;
    }

    public String getGetMoneyLimit() {
        return getMoneyLimit;
    }

    public String getPayMoneyLimit() {
        return payMoneyLimit;
    }

    public String getThreeMouthEncNum() {
        return threeMouthEncNum;
    }

    public String getThreeMouthNotPayNum() {
        return threeMouthNotPayNum;
    }

    public String getThreeMouthBillNum() {
        return threeMouthBillNum;
    }

    public String getThreeMouthAllBillNum() {
        return threeMouthAllBillNum;
    }

    public String getBindingBankCardNum() {
        return bindingBankCardNum;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getHasGoods() {
        return hasGoods;
    }
}
