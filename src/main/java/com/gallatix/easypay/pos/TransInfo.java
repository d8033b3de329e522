/*
 * The read-only result of starting a transaction: its id and its feature code, with getters and no
 * setters.
 */
package com.gallatix.easypay.pos;

/**
 * 交易初始化结果
 */
public class TransInfo {
    // 交易id
    private String transId;
    // 交易特征码
    private String transFeatureCode;

    public String getTransId() {
        return transId;
    }

    public String getTransFeatureCode() {
        return transFeatureCode;
    }
}
