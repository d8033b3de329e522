/*
 * Pairs the current credits total, kept as text, with a list of CreditInfo records.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Reply of queryExp: the credits now held and their records.
 */
public class ExpInfo {
    private String nowLevelValue;
    /**
     * Null until it is set, so check it before iterating.
     */
    private List<CreditInfo> expList;

    public String getNowLevelValue() {
        return nowLevelValue;
    }

    public void setNowLevelValue(String nowLevelValue) {
        this.nowLevelValue = nowLevelValue;
    }

    public List<CreditInfo> getExpList() {
        return expList;
    }

    public void setExpList(List<CreditInfo> expList) {
        this.expList = expList;
    }
}
