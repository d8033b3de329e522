/*
 * Carries one identity audit outcome as a Serializable, with the name and identity number that
 * were checked and, for a refusal, the reason.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * Audit result: result "0000" passed, "0011" none, "0101" under review, "9999" refused. Same
 * keys as RealInfo.
 */
public class AuditResultInfo implements Serializable {
    /**
     * Stored as text so that the leading zeros in codes such as "0011" are kept; compare it with
     * equals, not with ==.
     */
    private String result;
    private String realName;
    private String identity;
    private String refuseMsg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getRefuseMsg() {
        return refuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }
}
