/*
 * Groups the data for one screen's result: an audit result, a login id, and a nested holder of
 * bank card lists with auth flags. It extends BaseInfo, so it also carries whatever shared fields
 * that base defines. UserBankCardListBean is a static nested class, so it can be built without an
 * outer instance. All members are plain accessors with no checks.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

import java.util.List;

/**
 * 用于封装一界面为展示内容的返回字段
 */
public class AllResultInfo extends BaseInfo{

    private AuditResultInfo auditResult;
    private String loginId;
    /**
     * Despite its name, this holds a single UserBankCardListBean, not a List; the actual card
     * lists sit inside that bean.
     */
    private UserBankCardListBean userBankCardList;


    public AuditResultInfo getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(AuditResultInfo auditResult) {
        this.auditResult = auditResult;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public UserBankCardListBean getUserBankCardList() {
        return userBankCardList;
    }

    public void setUserBankCardList(UserBankCardListBean userBankCardList) {
        this.userBankCardList = userBankCardList;
    }

    /**
     * Holds the auth flags and the two card lists together; unlike the enclosing class, it does
     * not extend BaseInfo.
     */
    public static class UserBankCardListBean {
        /**
         * authType : 认证类型 商户需要关注最后一组字段：
         * 1、单商户不需要输入密码，
         * 2、两商户间交易需要输入密码。
         * 然后根据该字段进行处理
         * 3、用户类型，是否超级用户 1：一类 0：二类
         * 4、是否开通快捷支付，0：否
         * <p>
         * secret
         * auth
         * threeNoAuth
         * threeNoTwo
         * threeNoThree
         */
        private String authType;
        /**
         * 3、用户类型，是否超级用户 1：一类 0：二类
         */
        private String isSuper;
        /**
         * 4、是否开通快捷支付，1：是 0：否
         */
        private String openShortcutFlag;
        /**
         * Uses the same CardInfo element type as bankCardList; the two lists are kept separately,
         * and nothing here moves cards between them.
         */
        private List<CardInfo> auditBankCardList;
        private List<CardInfo> bankCardList;

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getIsSuper() {
            return isSuper;
        }

        /**
         * isSuper is a code string, not a boolean, so callers compare its text against the codes
         * listed above.
         */
        public void setIsSuper(String isSuper) {
            this.isSuper = isSuper;
        }

        public String getOpenShortcutFlag() {
            return openShortcutFlag;
        }

        public void setOpenShortcutFlag(String openShortcutFlag) {
            this.openShortcutFlag = openShortcutFlag;
        }

        public List<CardInfo> getAuditBankCardList() {
            return auditBankCardList;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through the
         * getter.
         */
        public void setAuditBankCardList(List<CardInfo> auditBankCardList) {
            this.auditBankCardList = auditBankCardList;
        }

        public List<CardInfo> getBankCardList() {
            return bankCardList;
        }

        public void setBankCardList(List<CardInfo> bankCardList) {
            this.bankCardList = bankCardList;
        }

    }
}
