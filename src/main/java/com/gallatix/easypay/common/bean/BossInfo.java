/*
 * Maps the settlement and identity reply onto owner-facing names through @SerializedName, so Gson
 * fills identity from identityNo, loginId from mobile, memberType from cardType, cardHostName from
 * settleName and cardNo from settleCard.
 */
package com.gallatix.easypay.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Merchant owner shown by MerchantInfoActivity. Its keys are those of BussInfo, so the same reply
 * parses into either.
 */
public class BossInfo {
    /**
     * Has no annotation, so Gson reads realName under its own name, which BussInfo also uses.
     */
    private String realName;
    @SerializedName("identityNo")
    private String identity;
    /**
     * The JSON key is mobile while the getter says loginId, so writing this bean back out with
     * Gson also emits the key mobile.
     */
    @SerializedName("mobile")
    private String loginId;
    @SerializedName("cardType")
    private String memberType;
    @SerializedName("settleName")
    private String cardHostName;
    @SerializedName("settleCard")
    private String cardNo;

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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getCardHostName() {
        return cardHostName;
    }

    public void setCardHostName(String cardHostName) {
        this.cardHostName = cardHostName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
