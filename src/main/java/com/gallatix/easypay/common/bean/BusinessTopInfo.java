/*
 * Holds summary data: an overall total amount string, today's transaction amount and count, and
 * the status of a deposit-return activity with its target terms. The static nested beans mirror
 * the JSON nesting in the comment below, with ReturnDepositActivityStatBean containing a
 * StandardBean of targets. The top-level totalAmt is a String while the nested totals are numbers,
 * so formatting differs by level. All methods are plain accessors.
 */
package com.gallatix.easypay.common.bean;

import com.gallatix.easypay.common.base.BaseInfo;

public class BusinessTopInfo extends BaseInfo {

    /**
     * totalAmt : 1161925.30
     * todayTransStatInf : {"totalAmt":8378.00,"totalCnt":203}
     * returnDepositActivityStat : {"reach":false,"standard":{"depositAmt":5000,"limitAccAmt":10000,
     * "limitDaysNum":180,"standardStatement":"邀请满2个好友参加激活，缴纳保证金5000元，赠送1000元现金，商户月交易超过10000
     * 元，180天内达到则返还保证金。返积分元金额按照1元=0.01积分计算，以实际受益月为单位全款返还至用户积分账户。"},"totalCnt":1}
     */

    private String totalAmt;
    private TodayTransStatInfBean todayTransStatInf;
    private ReturnDepositActivityStatBean returnDepositActivityStat;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public TodayTransStatInfBean getTodayTransStatInf() {
        return todayTransStatInf;
    }

    public void setTodayTransStatInf(TodayTransStatInfBean todayTransStatInf) {
        this.todayTransStatInf = todayTransStatInf;
    }

    public ReturnDepositActivityStatBean getReturnDepositActivityStat() {
        return returnDepositActivityStat;
    }

    public void setReturnDepositActivityStat(ReturnDepositActivityStatBean returnDepositActivityStat) {
        this.returnDepositActivityStat = returnDepositActivityStat;
    }

    /**
     * Today's totals as numbers: unlike the outer String totalAmt, these are a double and an int,
     * and both read 0 until set.
     */
    public static class TodayTransStatInfBean {
        /**
         * totalAmt : 8378.00
         * totalCnt : 203
         */

        private double totalAmt;
        private int totalCnt;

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

    /**
     * Activity status: reach is a primitive boolean, so an unset value reads as false, the same as
     * a target not reached.
     */
    public static class ReturnDepositActivityStatBean {
        /**
         * reach : false
         * standard : {"depositAmt":5000,"limitAccAmt":10000,"limitDaysNum":180,"standardStatement":
         * "邀请满2个好友参加激活，缴纳保证金5000元，赠送1000元现金，商户月交易超过10000元，180天内达到则返还保证金。返积分元金额按照1元=0.01积分计算，以实际受益月为单位全款返还至用户积分账户。"}
         * totalCnt : 1
         * currentReachAmt
         */

        private boolean reach;
        private StandardBean standard;
        private int totalCnt;
        /**
         * Shown in the sample without a value; as a primitive double it reads 0.0 until set.
         */
        private double currentReachAmt;

        public boolean isReach() {
            return reach;
        }

        public void setReach(boolean reach) {
            this.reach = reach;
        }

        public StandardBean getStandard() {
            return standard;
        }

        public void setStandard(StandardBean standard) {
            this.standard = standard;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public double getCurrentReachAmt() {
            return currentReachAmt;
        }

        public void setCurrentReachAmt(double currentReachAmt) {
            this.currentReachAmt = currentReachAmt;
        }

        /**
         * Target terms: depositAmt and limitDaysNum are int while limitAccAmt is double, so only
         * the limit amount can hold a fractional value such as 10000.5.
         */
        public static class StandardBean {
            /**
             * depositAmt : 5000
             * limitAccAmt : 10000
             * limitDaysNum : 180
             * standardStatement : 邀请满2个好友参加激活，缴纳保证金5000元，赠送1000元现金，商户月交易超过10000元，180天内达到则返还保证金。返积分元金额按照1元=0.01积分计算，以实际受益月为单位全款返还至用户积分账户。
             */

            private int depositAmt;
            private double limitAccAmt;
            private int limitDaysNum;
            /**
             * Display text only: the figures written inside it are not linked to the numeric
             * fields, so changing depositAmt or limitDaysNum does not update this statement.
             */
            private String standardStatement;

            public int getDepositAmt() {
                return depositAmt;
            }

            public void setDepositAmt(int depositAmt) {
                this.depositAmt = depositAmt;
            }

            public double getLimitAccAmt() {
                return limitAccAmt;
            }

            public void setLimitAccAmt(double limitAccAmt) {
                this.limitAccAmt = limitAccAmt;
            }

            public int getLimitDaysNum() {
                return limitDaysNum;
            }

            public void setLimitDaysNum(int limitDaysNum) {
                this.limitDaysNum = limitDaysNum;
            }

            public String getStandardStatement() {
                return standardStatement;
            }

            public void setStandardStatement(String standardStatement) {
                this.standardStatement = standardStatement;
            }
        }
    }
}
