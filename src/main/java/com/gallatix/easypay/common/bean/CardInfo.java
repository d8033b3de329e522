/*
 * Holds one user bank card: status and its description, issuing bank name and logo, card number
 * and types, plus optional redundant fields for institution, sequence and holder. It extends
 * BaseInfo and is the element type of both card lists in AllResultInfo.UserBankCardListBean. Every
 * field is a String and every method a plain accessor with no checks, so optional fields stay null
 * when absent.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

/**
 * @描述: 用户银行卡信息类
 */
public class CardInfo extends BaseInfo{

    /**
     *  卡状态
     */
    private  String   cardStatus;

    /**
     *  银行组织名称
     */
    private  String   bankOrgName;

    /**
     *  银行图标
     */
    private  String   bankLogo;

    /**
     *  卡状态描述
     */
    private  String   cardStatusDesc;

    /**
     *  机构号  此字段仅作为卡类信息中的冗余字段，非必出字段
     */
    private  String   orgNo;

    /**
     *  卡号
     */
    private  String   cardNo;

    /**
     *  卡类型
     */
    private  String   cardType;

    /**
     *  用卡类型(0:储蓄卡、1:信用卡)
     */
    private  String   useType;

    /**
     * 卡序号/绑卡ID此字段仅作为卡类信息中的冗余字段，非必出字段
     */
    private  String   cardSeq;

    /**
     * 持卡人  此字段仅作为卡类信息中的冗余字段，非必出字段
     */
    private  String   cardHolder;

    //setters and getters
    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
    public String getCardStatus() {
        return cardStatus;
    }

    public void setBankOrgName(String bankOrgName) {
        this.bankOrgName = bankOrgName;
    }
    public String getBankOrgName() {
        return bankOrgName;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
    public String getBankLogo() {
        return bankLogo;
    }

    public void setCardStatusDesc(String cardStatusDesc) {
        this.cardStatusDesc = cardStatusDesc;
    }
    public String getCardStatusDesc() {
        return cardStatusDesc;
    }

    /**
     * orgNo, cardSeq and cardHolder are optional, so callers must allow for null.
     */
    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }
    public String getOrgNo() {
        return orgNo;
    }

    /**
     * The card number is stored exactly as given; this class applies no masking or formatting.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public String getCardNo() {
        return cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public String getCardType() {
        return cardType;
    }

    /**
     * useType is the raw code string, so compare it as text with "0" or "1"; no mapping to a type
     * exists here.
     */
    public void setUseType(String useType) {
        this.useType = useType;
    }
    public String getUseType() {
        return useType;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }
    public String getCardSeq() {
        return cardSeq;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }
    public String getCardHolder() {
        return cardHolder;
    }
}
