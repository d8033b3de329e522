/*
 * Wraps a single diviceModel string, null until its setter is called.
 */
package com.gallatix.easypay.common.bean.ejyhappinit;

/**
 * FunctionName : 设备黑名单
 */

public class blackList {
    private String diviceModel;

    public String getDiviceModel() {
        return diviceModel;
    }

    public void setDiviceModel(String diviceModel) {
        this.diviceModel = diviceModel;
    }
}
