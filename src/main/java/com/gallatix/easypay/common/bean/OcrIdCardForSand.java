/*
 * Models an ID-card recognition reply as a wrapper whose Body holds the status code and message
 * together with the fields read from the card: certificate id, name, issuing authority, validity
 * period and card number.
 */
package com.gallatix.easypay.common.bean;

/**
 * Reply of ocrIdCardForSand; body.code "000000" is success.
 */
public class OcrIdCardForSand {
    /**
     * Null when the reply carries no body, so read getBody() once and check it before calling
     * getCode().
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Static, so it can be created without an OcrIdCardForSand instance.
     */
    public static class Body {
        /**
         * A six-character text code; compare it with equals so that the leading zeros count.
         */
        private String code;
        private String msg;
        private String certid;
        private String name;
        private String issueAuthority;
        private String vaildPriod;
        private String cardNumber;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCertid() {
            return certid;
        }

        public void setCertid(String certid) {
            this.certid = certid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIssueAuthority() {
            return issueAuthority;
        }

        public void setIssueAuthority(String issueAuthority) {
            this.issueAuthority = issueAuthority;
        }

        public String getVaildPriod() {
            return vaildPriod;
        }

        public void setVaildPriod(String vaildPriod) {
            this.vaildPriod = vaildPriod;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }
}
