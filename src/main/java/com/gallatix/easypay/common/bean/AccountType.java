/*
 * Serializable holder for one electronic-account entry: the first-level institution number and
 * name, plus the sysType, sysKey, sysDesc and sysValue fields. Going by the field notes, sysValue
 * carries the account balance. Every field is a String, and each method only stores or returns its
 * field.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * @描述: 电子账户信息类
 */
public class AccountType implements Serializable {

    /**
     *  一级机构号(前2位为银行号，后4位为分支行号)
     */
    private  String   property01;

    /**
     *  一级机构名称
     */
    private  String   property01Desc;

    /**
     *  账户类型
     */
    private  String   sysDesc;

    /**
     * 电子账户类型(参见"常量说明-电子账户类型")
     */
    private  String   sysKey;

    /**
     *  系统类型ACCOUNT_TYPE
     */
    private  String   sysType;

    /**
     *  电子账户余额
     */
    private  String   sysValue;

    //setters and getters
    public void setProperty01(String property01) {
        this.property01 = property01;
    }
    public String getProperty01() {
        return property01;
    }

    public void setProperty01Desc(String property01Desc) {
        this.property01Desc = property01Desc;
    }
    public String getProperty01Desc() {
        return property01Desc;
    }

    public void setSysDesc(String sysDesc) {
        this.sysDesc = sysDesc;
    }
    public String getSysDesc() {
        return sysDesc;
    }

    /**
     * The key is stored exactly as given; nothing here checks it against the electronic account
     * type constants referred to above.
     */
    public void setSysKey(String sysKey) {
        this.sysKey = sysKey;
    }
    public String getSysKey() {
        return sysKey;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }
    public String getSysType() {
        return sysType;
    }

    /**
     * The balance stays a String, so any arithmetic must parse it first; no numeric check happens
     * on the way in.
     */
    public void setSysValue(String sysValue) {
        this.sysValue = sysValue;
    }
    public String getSysValue() {
        return sysValue;
    }

}
