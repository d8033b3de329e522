/*
 * Carries a POS device's serial number, set through setSn.
 */
package com.gallatix.easypay.pos;

/**
 * POS设备信息
 */
public class PosInfo {
    private String sn;

    public void setSn(String sn) {
        this.sn = sn;
    }
}
