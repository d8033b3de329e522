/*
 * Wraps a single list of BankBrankList entries under bankBranchList; the accessors store and
 * return the list reference unchanged.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

public class BrankList {

    private List<BankBrankList> bankBranchList;

    public List<BankBrankList> getBankBranchList() {
        return bankBranchList;
    }

    public void setBankBranchList(List<BankBrankList> bankBranchList) {
        this.bankBranchList = bankBranchList;
    }
}
