/*
 * Wraps the banks of getBankList as BankListInfoBean entries; the list stays null until it is set.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Reply of getBankList.
 */
public class BankListBean {
    private List<BankListInfoBean> bankList;

    public List<BankListInfoBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListInfoBean> bankList) {
        this.bankList = bankList;
    }
}
