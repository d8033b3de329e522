/*
 * Converts amounts between the server's integer cents and two-decimal display values with
 * BigDecimal, truncating rather than rounding wherever digits are cut. toShow and toRequest are
 * the two directions, and both fall back to zero on null or unparsable input instead of throwing.
 * The string helpers strip a decimal point or take the text after a full-width colon.
 */
package com.gallatix.easypay.common.utils.money;

import java.math.BigDecimal;

/**
 * @Description: 金额工具类
 */

public class MoneyUtil {
    public static BigDecimal toShow(BigDecimal money) {
        if (money != null) {
            // Truncates to two decimals before dividing by 100, so 123.456 becomes "123.45" and
            // then 1.23.
            return toShow(money.setScale(2,BigDecimal.ROUND_DOWN).toString());
        }
        return toShow("0.00");
    }

    /**
     * @param money
     * @return
     * @function 将服务器返回的金额转化为可显示金额, 1f换成0.01
     */
    public static BigDecimal toShow(String money) {
        if (money != null) {
            try {
                // Dividing by 100 always terminates, so divide without a scale cannot throw here.
                // "150" gives 1.50, and "abc" is logged and falls through to 0.00.
                return new BigDecimal(money).divide(new BigDecimal(100)).setScale(2,BigDecimal.ROUND_DOWN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new BigDecimal(0).divide(new BigDecimal(100)).setScale(2,BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal toRequest(BigDecimal money) {
        if (money != null) {
            // toString may use exponent form such as 1E+3, which the BigDecimal constructor in
            // toRequest(String) parses back.
            return toRequest(money.toString());
        }
        return toRequest("0");
    }

    /**
     * @param money
     * @return
     * @function 将传入的金额 转化为服务器需要的格式,表现形式为0.01,1元后在计算机中存储为100
     */
    public static BigDecimal toRequest(String money) {
        if (money != null) {
            try {
                // A fraction of a cent is cut off, as toShow does: "1.005" gives 100. "12.34" gives 1234.
                return new BigDecimal(money).multiply(new BigDecimal(100)).setScale(0,BigDecimal.ROUND_DOWN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new BigDecimal(0).multiply(new BigDecimal(100)).setScale(0);
    }

    /**
     * 金额乘以费率(百分比)，保留两位小数
     * @param moneyCnt
     * @param customerFeeRate
     * @return
     */
    public static BigDecimal toGetAftTaxMoney(BigDecimal moneyCnt, BigDecimal customerFeeRate) {
        if (moneyCnt != null) {
            // The rate is a percentage: 200.00 at 0.6 gives 120.000 / 100 = 1.20000, truncated to
            // 1.20.
            return moneyCnt.multiply(customerFeeRate).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_DOWN);
        }
        return new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN);
    }
    public static String COLON = "：";
    public static String GetMoneyNumFromStrAfterColon(String str){

        if (str != null) {
            // COLON is the full-width colon, and "金额：12.50" gives "12.50". When the colon is
            // absent, indexOf gives -1, so the whole string comes back.
            return str.substring(str.indexOf(COLON) + 1, str.length());
        }
        return "0.0";

    }
    /**
     * 展示金额转换
     * @param money
     * @return
     */
    public static String showMoneyWithPoint(String money){
        return toShow(money).toString();
    }

    /**
     * 去掉金额中的第一个小数点
     * @param moneyStr
     * @return
     */
    public static String getMoneyByDelPoint(String moneyStr){
        if (moneyStr != null && moneyStr.contains(".")) {
            int i = moneyStr.indexOf(".");
            if (i != -1) {
                String str1 = moneyStr.substring(0, i);
                String str2 = moneyStr.substring(i + 1, moneyStr.length());
                // Only the first point goes and no cents padding is added, so "12.34" gives "1234"
                // but "12.3" gives "123".
                return str1 + str2;
            }
        }
        return moneyStr;
    }

    /**
     * 去除小数点及其后的小数部分
     * @param moneyStr
     * @return
     */
    public static String cutPointAndEnd(String moneyStr){
        if (moneyStr != null && moneyStr.contains(".")) {
            int i = moneyStr.indexOf(".");
            if (i != -1) {
                String str1 = moneyStr.substring(0, i);
                // Drops the fraction without rounding: "12.99" gives "12" and ".5" gives an empty
                // string.
                return str1;
            }
        }
        return moneyStr;
    }

    /**
     * double to string
     * @param moneyStr
     * @return
     */
    public static String getString2pointByDouble(Double moneyStr){

        // Uses the double's shortest decimal form, so 0.29 gives "0.29" and 2.675 truncates to
        // "2.67". A null argument throws on unboxing.
        BigDecimal bd2 = BigDecimal.valueOf(moneyStr);
        String string2 = bd2.setScale(2,BigDecimal.ROUND_DOWN).toString();
        return string2;

    }

    /**
     * 提供精确的乘法运算，结果转换为请求格式。
     *
     * @param v1
     *            被乘数
     * @param v2
     *            乘数
     * @return 两个参数的积乘以100后的字符串
     */
    public static String mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(
                Double.toString(v1));
        BigDecimal b2 = new BigDecimal(
                Double.toString(v2));
        // Double.toString keeps the short decimal form of each factor, but the product goes back
        // through double before toRequest scales it: mul(0.1, 3) gives 0.30, then "0.3", then 30.
        return toRequest(String.valueOf(b1.multiply(b2).doubleValue())).toString();

    }

}
