/*
 * Holds one merchant's registration record as Serializable text: the name, the business licence
 * number, the legal person and identity, the address and scope, the addresses of five document
 * images, the settlement type and account, and the audit status. Because it is Serializable, an
 * instance can be put into an Intent or a Bundle to pass the whole record to another screen.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * One merchant of queryMerchantInfo; auditStatus "01" is under review.
 */
public class MerchantInfo implements Serializable {
    private String merchantName;
    /**
     * The licence number; businessLiceImg holds the licence image separately.
     */
    private String businessLice;
    private String legalName;
    private String identity;
    /**
     * The address and businessScope are free text.
     */
    private String address;
    private String businessScope;
    /**
     * This field and the four after it hold image addresses as Strings, one per photo: the
     * licence, the premises, the door, the cashier and the opening licence.
     */
    private String businessLiceImg;
    private String premisesImg;
    private String doorImg;
    private String cashImg;
    private String openingLicenceImg;
    /**
     * The settlement type and account are plain text, and this bean does not interpret the type.
     */
    private String settlementType;
    private String settlementAccount;
    /**
     * A two-character code kept as text, so the leading zero in "01" is preserved; compare it with
     * equals.
     */
    private String auditStatus;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBusinessLice() {
        return businessLice;
    }

    public void setBusinessLice(String businessLice) {
        this.businessLice = businessLice;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessLiceImg() {
        return businessLiceImg;
    }

    public void setBusinessLiceImg(String businessLiceImg) {
        this.businessLiceImg = businessLiceImg;
    }

    public String getPremisesImg() {
        return premisesImg;
    }

    public void setPremisesImg(String premisesImg) {
        this.premisesImg = premisesImg;
    }

    public String getDoorImg() {
        return doorImg;
    }

    public void setDoorImg(String doorImg) {
        this.doorImg = doorImg;
    }

    public String getCashImg() {
        return cashImg;
    }

    public void setCashImg(String cashImg) {
        this.cashImg = cashImg;
    }

    public String getOpeningLicenceImg() {
        return openingLicenceImg;
    }

    public void setOpeningLicenceImg(String openingLicenceImg) {
        this.openingLicenceImg = openingLicenceImg;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getSettlementAccount() {
        return settlementAccount;
    }

    public void setSettlementAccount(String settlementAccount) {
        this.settlementAccount = settlementAccount;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
