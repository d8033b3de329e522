/*
 * Serializable holder for a VIP purchase or upgrade: whether it is an upgrade, the duration, the
 * amount, the VIP id, an upgrade message, a bonus amount, and the VIP kind. All methods store or
 * return fields with no checks.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

public class BuyVipBean implements Serializable {


    /**是否是升级VIP*/
    private boolean isUpVip;
    /**时长*/
    private int time;
    /**金额*/
    private int money;
    /**vipId*/
    private long vipId;
    /**是否升级成功的提示内容*/
    private String encourageUpVip;
    /**激励赠送金额*/
    private long encourageMoney;
    /**VIP类型(VIP:普通vip;DEVLVIP:微创业商户)*/
    private String activeType;

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    /**
     * Since the field isUpVip gets the pair isUpVip/setUpVip, JavaBeans tools name this property
     * upVip.
     */
    public boolean isUpVip() {
        return isUpVip;
    }

    public void setUpVip(boolean upVip) {
        isUpVip = upVip;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    /**
     * money is an int while encourageMoney is a long; nothing here converts or compares the two.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public long getVipId() {
        return vipId;
    }

    public void setEncourageUpVip(String encourageUpVip) {
        this.encourageUpVip = encourageUpVip;
    }

    public String getEncourageUpVip() {
        return encourageUpVip;
    }

    public void setEncourageMoney(long encourageMoney) {
        this.encourageMoney = encourageMoney;
    }

    public long getEncourageMoney() {
        return encourageMoney;
    }
}
