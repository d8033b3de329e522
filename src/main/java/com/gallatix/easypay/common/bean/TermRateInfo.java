/*
 * Groups a terminal's limit descriptions and its RateInfo list; both lists stay null until set and
 * are stored and returned by reference.
 */
package com.gallatix.easypay.common.bean;

import java.util.List;

/**
 * Description :终端的限额和费率
 *
 */

public class TermRateInfo {

    private List<TermLimitListBean> termLimitList;
    private List<RateInfo> termRateList;

    public List<TermLimitListBean> getTermLimitList() {
        return termLimitList;
    }

    public void setTermLimitList(List<TermLimitListBean> termLimitList) {
        this.termLimitList = termLimitList;
    }

    public List<RateInfo> getTermRateList() {
        return termRateList;
    }

    public void setTermRateList(List<RateInfo> termRateList) {
        this.termRateList = termRateList;
    }


    /**
     * Static nested, so instances need no TermRateInfo; each holds just one description string.
     */
    public static class TermLimitListBean {

        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
