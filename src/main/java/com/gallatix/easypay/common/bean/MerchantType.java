/*
 * Serializable holder for one business-type entry: the acquiring institution number and name, plus
 * the sysType, sysKey, sysDesc and sysValue fields. Its fields have the same names as
 * AccountType's, but they mean different things; MerchantinitBean lists both kinds side by side.
 * Accessors store and return values with no checks.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * @描述: 业务类型信息类
 */
public class MerchantType implements Serializable {

    /**
     *  收单机构号(前2位为银行号，后4位为分支行号)
     */
    private  String   property01;

    /**
     * 收单机构名称
     */
    private  String   property01Desc;

    /**
     *  业务类型描述
     */
    private  String   sysDesc;

    /**
     *  业务号码(参见"常量说明-业务类型")
     */
    private  String   sysKey;

    /**
     *  系统类型(MERCHANT_TYPE)
     */
    private  String   sysType;

    /**
     *  业务状态(参见"常量说明-业务状态")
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
     * sysKey and sysValue are raw code strings; map them using the constants the field notes refer
     * to, since no mapping happens here.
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

    public void setSysValue(String sysValue) {
        this.sysValue = sysValue;
    }
    public String getSysValue() {
        return sysValue;
    }

}
