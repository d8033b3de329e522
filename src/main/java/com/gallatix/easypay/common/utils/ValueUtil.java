/*
 * Static helpers for null and blank checks on lists, strings and objects, for reading and setting
 * text on views, and for validating form fields through RegexUtil. Other helpers pick one of two
 * strings by a global mode, compare money amounts and version strings, and hand out increasing
 * numbers. Two mutable static fields, the number counter and the chosen mode, are shared by every
 * caller in the process.
 */
package com.gallatix.easypay.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallatix.easypay.app.MyApplication;
import com.gallatix.easypay.common.utils.regex.RegexUtil;
import com.gallatix.easypay.common.utils.regex.model.RegexModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class ValueUtil {

    public static boolean isListNotEmpty(List<?> list) {
        return null != list && list.size() > 0;
    }

    /**
     * Counter behind getOnlyNum. It starts at 800000 again each time the process starts, because
     * it is never stored.
     */
    private static int ONLY_NUM = 800000;

    /**
     * Returns the value before incrementing: the first call gives 800000, the next 800001, and so
     * on.
     */
    public static int getOnlyNum() {
        return ONLY_NUM++;
    }

    public static boolean isListEmpty(List<?> list) {
        return null == list || list.size() == 0;
    }

    /**
     * Uses the application context, so it works without an Activity. An id that is not a string
     * resource throws Resources.NotFoundException.
     */
    public static String getString(int id) {
        return MyApplication.getApp().getString(id);
    }

    public static boolean isStrEmpty(String str) {
        // Whitespace-only strings count as empty: "  " gives true.
        return null == str || ("".equals(str.trim()));
    }

    public static boolean isStrNotEmpty(String str) {
        return !isStrEmpty(str);
    }

    public static String newUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Cuts at the last ".apk" even when more text follows it: "app.apk" gives "app" and
     * "x.apk.bak" gives "x". Null or names without ".apk" come back unchanged.
     */
    public static CharSequence cutFileNameWithOutAPK(String str) {
        if (null != str && str.contains(".apk")) {
            return str.subSequence(0, str.lastIndexOf(".apk"));
        }
        return str;
    }

    /**
     * Checks only views that are currently shown, and hidden ones are skipped. EditText is a
     * TextView, so both branches test the same trimmed text, while other view types are ignored.
     * With no views passed it returns false.
     */
    public static boolean isHasEmptyView(View... views) {
        for (View view : views) {
            if (view.isShown()) {
                if (view instanceof EditText) {
                    if (TextUtils.isEmpty(((EditText) view).getText().toString().trim())) {
                        return true;
                    }

                } else if (view instanceof TextView) {
                    if (TextUtils.isEmpty(((TextView) view).getText().toString().trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns "" for a null view or for a view that is not a TextView; otherwise it returns the
     * trimmed text.
     */
    public static String ViewText2Str(View view) {
        String str = "";
        if (null != view) {
            if (view instanceof EditText) {
                str = ((EditText) view).getText().toString().trim();
                str = TextUtils.isEmpty(str) ? "" : str;
            } else if (view instanceof TextView) {
                str = ((TextView) view).getText().toString().trim();
                str = TextUtils.isEmpty(str) ? "" : str;
            }
        }
        return str;
    }

    /**
     * A hidden view passes without being checked. A null or non-text view is checked as "", and
     * the result comes from the String overload.
     */
    public static boolean validateSingle(int index, View view, String msg) {

        String result = "";

        if (null != view) {
            // 如果不显示，返回true
            if (!view.isShown()) {
                return true;
            }
            if (view instanceof EditText) {
                result = ((EditText) view).getText().toString().trim();
                result = TextUtils.isEmpty(result) ? "" : result;
            } else if (view instanceof TextView) {
                result = ((TextView) view).getText().toString().trim();
                result = TextUtils.isEmpty(result) ? "" : result;
            }
        }
        return validateSingle(index, result, msg);
    }

    public static boolean validateSingle(int index, String value, String msg) {
        // A non-blank string back from RegexUtil.validateSingle means failure; null or blank means
        // the value passed.
        String res = RegexUtil.validateSingle(new RegexModel(index, value, msg));
        if (isStrNotEmpty(res)) {
            return false;
        }
        return true;
    }

    /**
     * The result depends on the global mode set by setChooseWhichArgument, not on the arguments
     * alone. For example, in IF_FIRST_IS_NULL_CHOOSE_SECOND mode, (" ", "b") gives "b" and ("a",
     * "b") gives "a".
     */
    public static String chooseWhichArgument(String value1, String value2) {

        switch (whichArgument) {
            case ChooseArgument.FIRST:
                break;
            case ChooseArgument.SECOND:
                value1 = value2;
                break;
            case ChooseArgument.IF_FIRST_IS_NULL_CHOOSE_SECOND:
                if (isStrNotEmpty(value1)) {
                    return value1;
                }
                value1 = value2;
                break;
            case ChooseArgument.IF_SECOND_IS_NULL_CHOOSE_FIRST:
                // Blank or null value2 keeps value1: ("a", "") gives "a" and ("a", "b") gives "b".
                if (!isStrNotEmpty(value2))
                    return value1;
                value1 = value2;
                break;
            // Any unknown mode falls back to returning value1 unchanged.
            default:
                break;
        }

        return value1;
    }

    public interface ChooseArgument {
        int FIRST = 0x10001;
        int SECOND = 0x10002;
        int IF_FIRST_IS_NULL_CHOOSE_SECOND = 0x10003;
        int IF_SECOND_IS_NULL_CHOOSE_FIRST = 0x10004;
    }

    /**
     * Defaults to FIRST, so until a mode is set chooseWhichArgument returns value1. A mode, once
     * set, stays in force for every later call.
     */
    private static int whichArgument = ChooseArgument.FIRST;

    public static void setChooseWhichArgument(int choose) {
        whichArgument = choose;
    }

    /**
     * Does nothing when the id is not found or the view is not a TextView.
     */
    public static void setText(Activity mActivity, int rId, String value) {
        View view = mActivity.findViewById(rId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }

    public static void setText(Activity mActivity, int rId, int strId) {
        // A blank resource string leaves the view's current text alone.
        String str = getString(strId);
        if (isStrEmpty(str)) {
            return;
        }
        setText(mActivity, rId, str);
    }

    public static boolean isGridImageUrlStrEmpty(String str) {
        // True for blank strings and for paths that end in "/", such as "img/" or "a/b/", which
        // have no file name after the last slash.
        return isStrEmpty(str) || str.lastIndexOf("/") == str.length() - 1;
    }

    public static String trim(String src) {
        if (null != src) {
            return src.trim();
        }
        // Null becomes "" so callers can chain string calls without a null check.
        return "";
    }

    /**
     * 金额比较
     *
     * @param amount
     * @param otherAmount
     */
    public static int mobilePayCompare(String amount, String otherAmount) {
        // Only "" is replaced by "0". A null amount reaches Double.parseDouble and throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        String bigAmount1 = "".equals(amount)?"0":amount;
        String bigAmount2 = "".equals(otherAmount)?"0":otherAmount;

        BigDecimal value1 = new BigDecimal(Double.parseDouble(bigAmount1));
        BigDecimal value2 = new BigDecimal(Double.parseDouble(bigAmount2));

        // Returns -1, 0 or 1. For example, ("10.5", "") gives 1. Both sides go through double
        // first, so "0.10" and "0.1" compare equal.
        return value1.compareTo(value2);
    }

    /*版本号比较*/
    public static boolean apkVersionCompare(String version, String otherVersion) {

        // True only when version is strictly newer. Segments compare as numbers, so "1.10" beats
        // "1.9". Extra segments in otherVersion are ignored: "1.2" against "1.2.1" gives false,
        // while "1.2.1" against "1.2" gives true. A non-numeric segment throws
        // NumberFormatException.
        String[] spilts = version.split("\\.");
        String[] spilts1 = otherVersion.split("\\.");
        System.out.println("value1:" + spilts.length);
        for (int i = 0; i < spilts.length; i++) {
            // 缺少的版本段按0处理
            int other = i < spilts1.length ? Integer.parseInt(spilts1[i]) : 0;

            if (Integer.parseInt(spilts[i]) > other) {
                return true;
            } else if (Integer.parseInt(spilts[i]) == other) {

            } else {
                return false;
            }
        }
        return false;
    }

    /*true转1，false转0*/
    public static String bolean2String(boolean flag) {
        return flag?"1":"0";
    }

    /*获取大写金额*/
    public static String getUppercaseBalance(String balance){

        return "壹佰元整";
    }

    /*判断对象是否为空*/
    public static boolean isEmpty(Object object) {

        // Tests null only: an empty string or an empty list is not "empty" here.
        return object == null;
    }

    public static boolean isNotEmpty(Object object){
        return object != null;
    }
}
