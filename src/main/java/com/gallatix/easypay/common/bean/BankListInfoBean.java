/*
 * One bank, with its organisation number, display name and logo address; it is Serializable so it
 * can be put into an Intent or a Bundle.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * One bank of getBankList.
 */
public class BankListInfoBean implements Serializable {
    /**
     * Same field name and type as orgNo in QueryBankBean.
     */
    private String orgNo;
    private String bankName;
    private String bankLogo;

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
