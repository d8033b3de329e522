/*
 * One selectable bank branch, an id and its display name, Serializable so it can be put into an
 * Intent or a Bundle.
 */
package com.gallatix.easypay.common.bean;

import java.io.Serializable;

/**
 * One bank branch (getBankBranchList).
 */
public class BankBrankList implements Serializable {
    /**
     * The identifier is kept as text, not as a number.
     */
    private String bankBranchId;
    private String bankBranchName;

    public String getBankBranchId() {
        return bankBranchId;
    }

    public void setBankBranchId(String bankBranchId) {
        this.bankBranchId = bankBranchId;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }
}
