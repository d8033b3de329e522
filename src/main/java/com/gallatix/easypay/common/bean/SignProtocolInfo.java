package com.gallatix.easypay.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getSignaturePdf: the protocols to sign, and the result with the service-charge
 * protocol's PDF address that ServiceChargeProtocolActivity shows.
 */
public class SignProtocolInfo {
    /** Read through Gson (as a Map) only. */
    private String result;
    private String pdfURL;
    private List<Protocol> list;

    public List<Protocol> getList() {
        return list;
    }

    public void setList(List<Protocol> list) {
        this.list = list;
    }

    public static class Protocol implements Serializable {
        private String agreementId;
        private String agreementName;
        private String agreementContent;

        public String getAgreementId() {
            return agreementId;
        }

        public void setAgreementId(String agreementId) {
            this.agreementId = agreementId;
        }

        public String getAgreementName() {
            return agreementName;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public String getAgreementContent() {
            return agreementContent;
        }

        public void setAgreementContent(String agreementContent) {
            this.agreementContent = agreementContent;
        }
    }
}
