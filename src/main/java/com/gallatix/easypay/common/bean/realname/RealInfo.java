/*
 * Extends the inherited audit result with the login id and two card lists, all plain settable
 * fields.
 */
package com.gallatix.easypay.common.bean.realname;

import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.CardInfo;
import java.util.List;

/**
 * Reply of getAuditResult. The audit result, plus the login id and the card lists.
 */
public class RealInfo extends AuditResultInfo {
    private String loginID;
    /**
     * Both lists hold CardInfo but are filled separately; either may be null when the reply has no
     * such list, so check before iterating.
     */
    private List<CardInfo> bankCardList;
    private List<CardInfo> auditBankCardList;

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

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
