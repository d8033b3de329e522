/*
 * Holds the settlement account holder, identity number, settlement card, mobile, real name and
 * card type, all as Strings; the field names match the JSON keys directly, with no annotations.
 */
package com.gallatix.easypay.common.bean;

/**
 * Reply of QuerySettleCardInfoAndRealInfo. BossInfo reads the same keys.
 */
public class BussInfo {
    /**
     * BossInfo stores this value as cardHostName and stores settleCard as cardNo, so renaming a
     * key here also means changing BossInfo's annotations.
     */
    private String settleName;
    private String identityNo;
    private String settleCard;
    private String mobile;
    private String realName;
    /**
     * BossInfo stores this same value as memberType.
     */
    private String cardType;

    public String getSettleName() {
        return settleName;
    }

    public void setSettleName(String settleName) {
        this.settleName = settleName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getSettleCard() {
        return settleCard;
    }

    public void setSettleCard(String settleCard) {
        this.settleCard = settleCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
