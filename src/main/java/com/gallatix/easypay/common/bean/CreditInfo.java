/*
 * One credits record, with a description, the time the credits were gained and the credits amount,
 * all as Strings.
 */
package com.gallatix.easypay.common.bean;

/**
 * One credits record.
 */
public class CreditInfo {
    private String desc;
    private String getTime;
    /**
     * Stored as text, not as a number, so it must be parsed before any arithmetic.
     */
    private String exp;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
}
