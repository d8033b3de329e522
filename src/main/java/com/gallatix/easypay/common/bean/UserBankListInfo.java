/*
 * Holds the user's bank cards in two CardInfo lists, bankCardList and auditBankCardList, which are
 * kept apart; either stays null until it is set.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Reply of userBankCardList.
 */
public class UserBankListInfo {
    private List<CardInfo> bankCardList;
    private List<CardInfo> auditBankCardList;

    public List<CardInfo> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<CardInfo> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public List<CardInfo> getAuditBankCardList() {
        return auditBankCardList;
    }

    public void setAuditBankCardList(List<CardInfo> auditBankCardList) {
        this.auditBankCardList = auditBankCardList;
    }
}
