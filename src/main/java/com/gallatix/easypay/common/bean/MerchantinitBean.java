/*
 * Serializable holder for the merchant start-up result: settlement card and issuing bank, lock,
 * business and real-name statuses, owning bank id, two H5 addresses, and the lists of electronic
 * accounts (AccountType) and business types (MerchantType). Both element types are Serializable,
 * so an instance can be serialized if the list implementations are too. Status flags are Y/N
 * strings, so compare them as text.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 商户初始化接口bean
 */
public class MerchantinitBean implements Serializable {

    /**
     *  用户结算卡号
     */
    private  String   cardNo;
    /**
     *  发卡行信息
     */
    private  String   bankOrgName;

    /**
     *  锁定状态(Y:已锁定；N未锁定)
     */
    private  String   lockStatus;

    /**
     *  营业状态(Y:营业；N：休眠)
     */
    private  String   businessStatus;

    /**
     *  商户所属银行
     */
    private  String   bankGroupId;

    /**
     *  实名说明
     */
    private  String   realMerchantStatus;

    /**
     *  我的电子账户信息列表   参见【AccountType】实体类
     */

    private List<AccountType> accountType;

    /**
     *  我的商户业务信息列表   参见【MerchantType】实体类
     */
    private  List<MerchantType> merchantType;
    /**
     *  h5地址
     */
    private  String   webURL;
    /**
     *  fr h5地址
     */
    private  String   frURL;

    public String getBankOrgName() {
        return bankOrgName;
    }

    public void setBankOrgName(String bankOrgName) {
        this.bankOrgName = bankOrgName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankGroupId() { return bankGroupId; }

    public void setBankGroupId(String bankGroupId) { this.bankGroupId = bankGroupId; }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * webURL and frURL are kept as separate strings; nothing here checks their format.
     */
    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getRealMerchantStatus() {
        return realMerchantStatus;
    }

    public void setRealMerchantStatus(String realMerchantStatus) {
        this.realMerchantStatus = realMerchantStatus;
    }

    public String getFrURL() { return frURL; }

    public void setFrURL(String frURL) { this.frURL = frURL; }

    public List<AccountType> getAccountType() {
        return accountType;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getAccountType.
     */
    public void setAccountType(List<AccountType> accountType) {
        this.accountType = accountType;
    }

    public List<MerchantType> getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(List<MerchantType> merchantType) {
        this.merchantType = merchantType;
    }


}
