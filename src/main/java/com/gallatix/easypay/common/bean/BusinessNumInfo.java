/*
 * Holds one total amount as a String, such as the sample 3476.49; no numeric parsing or formatting
 * happens here.
 */
package com.gallatix.easypay.common.bean;

public class BusinessNumInfo {


    /**
     * totalAmt : 3476.49
     */

    private String totalAmt;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
