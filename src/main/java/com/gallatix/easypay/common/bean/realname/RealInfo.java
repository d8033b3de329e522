package com.gallatix.easypay.common.bean.realname;

import com.gallatix.easypay.common.bean.CardInfo;
import java.util.List;

/**
 * Reply of getAuditResult. Same keys as AuditResultInfo, plus the login id and the card lists.
 */
public class RealInfo {
    private String loginID;
    private String result;
    private String realName;
    private String identity;
    private String refuseMsg;
    private List<CardInfo> bankCardList;
    private List<CardInfo> auditBankCardList;

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRefuseMsg() {
        return refuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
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
