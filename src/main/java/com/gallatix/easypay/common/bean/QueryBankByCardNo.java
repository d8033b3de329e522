package com.gallatix.easypay.common.bean;

/**
 * Reply of queryBankByCardNo. Same keys as QueryBankBean.
 */
public class QueryBankByCardNo {
    private String bankName;
    private String orgNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }
}
