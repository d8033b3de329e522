/*
 * A mutable record of one card read by the POS. Every field is a String with a plain getter and
 * setter and no checks or conversions, so the amount in fen and the track lengths stay text, and
 * any parsing is left to callers. Each field stays null until it is set.
 */
package com.gallatix.easypay.pos;

/**
 * POS读到的卡信息
 */
public class PosCardInfo {
    // 卡号
    private String cardNumber;
    // 金额(分)
    private String money;
    // 卡有效期
    private String expired;
    // 刷卡方式 02磁条 05芯片 07非接
    private String inputType;
    // 卡序列号
    private String crdsqn;
    // 二磁
    private String twoTrack;
    // 二磁长度
    private String twoTrackLength;
    // 三磁
    private String threeTrack;
    // 三磁长度
    private String threeTrackLength;
    // IC卡数据(55域)
    private String icData;
    // 交易类型
    private String transType;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stored exactly as given, and nothing here checks that it is a whole number of fen.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getInputType() {
        return inputType;
    }

    /**
     * Not checked against the 02/05/07 codes, so any string is kept.
     */
    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getCrdsqn() {
        return crdsqn;
    }

    public void setCrdsqn(String crdsqn) {
        this.crdsqn = crdsqn;
    }

    public String getTwoTrack() {
        return twoTrack;
    }

    public void setTwoTrack(String twoTrack) {
        this.twoTrack = twoTrack;
    }

    public String getTwoTrackLength() {
        return twoTrackLength;
    }

    /**
     * Kept apart from twoTrack and never recomputed from it, so the two can disagree if only one
     * of them is set.
     */
    public void setTwoTrackLength(String twoTrackLength) {
        this.twoTrackLength = twoTrackLength;
    }

    public String getThreeTrack() {
        return threeTrack;
    }

    public void setThreeTrack(String threeTrack) {
        this.threeTrack = threeTrack;
    }

    public String getThreeTrackLength() {
        return threeTrackLength;
    }

    /**
     * Like the track-two length, this is independent of threeTrack.
     */
    public void setThreeTrackLength(String threeTrackLength) {
        this.threeTrackLength = threeTrackLength;
    }

    public String getIcData() {
        return icData;
    }

    /**
     * The field 55 data is kept as a single string, as passed.
     */
    public void setIcData(String icData) {
        this.icData = icData;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
