/*
 * Holds one range of transaction results: a RangeStatBean with totals and an isLast marker, plus
 * the BusinessDetailInfo rows for that range. The sample in the comment below shows the matching
 * JSON shape. Nothing here checks that totalCnt or totalAmt agree with the rows actually in
 * transList.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

import java.util.List;

public class BusinessInfo extends BaseInfo {

    /**
     * rangeStat : {"isLast":"Y","totalAmt":5623062.99,"totalCnt":29970}
     * transList : [{"transAmt":100,"transId":"RE86558514972","arrivalAmt":102,"transSucc":true,"transTime":
     * "1512723951214","transType":"C"},{"transAmt":10000,"transId":"RE86550594813","arrivalAmt":
     * 10002,"transSucc":true,"transTime":"1512451776302","transType":"C"},{"transAmt":10000,"transId":
     * "RC73536243270","arrivalAmt":9999.99,"transSucc":true,"transTime":"1512455259483","transType":"C"}]
     */

    private RangeStatBean rangeStat;
    private List<BusinessDetailInfo> transList;

    public RangeStatBean getRangeStat() {
        return rangeStat;
    }

    public void setRangeStat(RangeStatBean rangeStat) {
        this.rangeStat = rangeStat;
    }

    public List<BusinessDetailInfo> getTransList() {
        return transList;
    }

    public void setTransList(List<BusinessDetailInfo> transList) {
        this.transList = transList;
    }

    /**
     * isLast is a text flag, "Y" in the sample, not a boolean, so callers must compare it as a
     * string.
     */
    public static class RangeStatBean {
        /**
         * isLast : Y
         * totalAmt : 5623062.99
         * totalCnt : 29970
         */

        private String isLast;
        private double totalAmt;
        /**
         * totalCnt is an int and totalAmt a double; both read 0 when unset.
         */
        private int totalCnt;

        public String getIsLast() {
            return isLast;
        }

        public void setIsLast(String isLast) {
            this.isLast = isLast;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(double totalAmt) {
            this.totalAmt = totalAmt;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }
    }
}
