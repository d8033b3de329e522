package com.gallatix.easypay.common.bean;

/**
 * Reply of saveSignatureStr: the fee type the signed protocols give the terminal.
 */
public class SignatureInfo {
    private String code;
    private String feeType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
}
