/*
 * Holds one sales slip as text fields: the merchant name and number, the terminal id, card number,
 * transaction type, the batch, voucher, authorisation and reference numbers, the time, the amount
 * and the signature string. Every value, the amount included, is a String, so this bean does no
 * rounding or number parsing.
 */
package com.gallatix.easypay.common.bean;

/**
 * Reply of showTransReceipt: the sales slip.
 */
public class BusinessTicketBean {
    private String merchantName;
    private String orderNo;
    private String merchantNo;
    private String terminalId;
    /**
     * Stored exactly as given; this bean does not mask the card number.
     */
    private String cardNo;
    private String transType;
    private String batchNo;
    private String voucherNo;
    private String authNo;
    private String referNo;
    /**
     * The date and the time travel together in one string and are not parsed here.
     */
    private String dateTime;
    /**
     * A String, not a number, so any formatting or arithmetic happens in the caller, and a null
     * value stays null here.
     */
    private String amount;
    /**
     * Kept as one string; this bean does not decide how the signature is encoded.
     */
    private String signatureStr;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getReferNo() {
        return referNo;
    }

    public void setReferNo(String referNo) {
        this.referNo = referNo;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSignatureStr() {
        return signatureStr;
    }

    public void setSignatureStr(String signatureStr) {
        this.signatureStr = signatureStr;
    }
}
