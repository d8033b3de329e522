/*
 * One terminal, with its PSAM code and its business status code, both as Strings.
 */
package com.gallatix.easypay.common.bean;

/**
 * One terminal of getDeviceList; termBizStatus "0" is not activated.
 */
public class MachineInfo {
    private String psamCode;
    /**
     * Compare with "0".equals(...) to pick out terminals that are not activated; a null status
     * does not match.
     */
    private String termBizStatus;

    public String getPsamCode() {
        return psamCode;
    }

    public void setPsamCode(String psamCode) {
        this.psamCode = psamCode;
    }

    public String getTermBizStatus() {
        return termBizStatus;
    }

    public void setTermBizStatus(String termBizStatus) {
        this.termBizStatus = termBizStatus;
    }
}
