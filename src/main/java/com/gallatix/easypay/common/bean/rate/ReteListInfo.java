/*
 * Wraps the term list of the rate reply; the list is whatever the parser or setter stored, and
 * null if neither did.
 */
package com.gallatix.easypay.common.bean.rate;

import java.util.List;

/**
 * Reply of getUserTermFeeInfoForMcc.
 */
public class ReteListInfo {
    private List<TermList> termList;

    public List<TermList> getTermList() {
        return termList;
    }

    public void setTermList(List<TermList> termList) {
        this.termList = termList;
    }
}
