/*
 * Holds one transaction record: order identifiers, a card number string, amounts and fee, channel
 * code, rate and settlement codes, the outcome, and the transaction type. It extends BaseInfo and
 * is the element type of the transaction list in BusinessInfo. Amounts are doubles while
 * flowRatesPayFee stays a String, so the two need different handling when shown or summed.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

public class BusinessDetailInfo extends BaseInfo {

    /**
     * flowRatesPayFee : 流量费
     * billNo : 商户订单号
     * safeCardNo : 安卡号
     * transAmt : 交易金额
     * transTime : 交易时间
     * arrivalAmt : 到账金额
     * feeAmt : 手续费
     * payName : 交易渠道代码
     * rateType : 0:费率/  1:固定
     * settleType : 0:实时代付/  1:隔天代付
     * transId : 商户订单号
     * transSucc : 交易结果： true 成功   false 失败
     * transType : C  消费   P   测试
     */

    private String flowRatesPayFee;
    /**
     * billNo and transId are separate fields with no link kept between them here, although the
     * notes above describe both the same way.
     */
    private String billNo;
    private String safeCardNo;
    /**
     * transAmt, arrivalAmt and feeAmt are primitives, so a missing value reads as 0.0, never null,
     * and cannot be told apart from a real zero.
     */
    private double transAmt;
    /**
     * Kept as the raw string; no parsing into a date or time happens in this class.
     */
    private String transTime;
    private double arrivalAmt;
    private double feeAmt;
    private String payName;
    /**
     * rateType and settleType are raw code strings, so they must be compared as text, for example
     * "0".equals(rateType), not as numbers.
     */
    private String rateType;
    private String settleType;
    private String transId;
    /**
     * A primitive boolean, so an absent value reads as false, which looks the same as a failed
     * transaction.
     */
    private boolean transSucc;
    private String transType;

    public String getFlowRatesPayFee() {
        return flowRatesPayFee;
    }

    public void setFlowRatesPayFee(String flowRatesPayFee) {
        this.flowRatesPayFee = flowRatesPayFee;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getSafeCardNo() {
        return safeCardNo;
    }

    public void setSafeCardNo(String safeCardNo) {
        this.safeCardNo = safeCardNo;
    }

    public double getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(double transAmt) {
        this.transAmt = transAmt;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public double getArrivalAmt() {
        return arrivalAmt;
    }

    public void setArrivalAmt(double arrivalAmt) {
        this.arrivalAmt = arrivalAmt;
    }

    public double getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(double feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public boolean isTransSucc() {
        return transSucc;
    }

    public void setTransSucc(boolean transSucc) {
        this.transSucc = transSucc;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
