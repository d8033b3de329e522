package com.gallatix.easypay.common.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ocr.OcrCaptureActivity;

/**
 * Small helpers of the screens: click guard, amounts, POS fields, OCR start, business scopes.
 */
public class SUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * Business scopes, each with its kinds (first entry of a row is the scope).
     */
    private static final String[][] BUSINESS_SCOPES = {
            {"餐饮美食", "中餐", "西餐", "快餐小吃", "饮品甜点"},
            {"零售百货", "超市便利店", "服装鞋帽", "数码家电", "日用百货"},
            {"生活服务", "美容美发", "洗衣家政", "维修服务", "摄影冲印"},
            {"休闲娱乐", "KTV", "健身运动", "棋牌茶室", "电影院"},
            {"酒店住宿", "酒店", "宾馆", "民宿"},
            {"汽车服务", "加油站", "汽车维修", "停车场"},
            {"医疗健康", "药店", "诊所", "体检中心"},
            {"教育培训", "培训机构", "书店", "文具"}
    };

    /**
     * True when the last accepted click was less than MIN_CLICK_DELAY_TIME ago; such a click is
     * to be dropped.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Amount with two decimals.
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * One field of a POS message: its index, value and, when not -1, its length.
     */
    public static JSONObject getFieldJo(String fieldIdx, String fieldValue, int fieldLength) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("fieldIdx", fieldIdx);
        jo.put("fieldValue", fieldValue);
        if (fieldLength != -1) {
            jo.put("fieldLength", fieldLength);
        }
        return jo;
    }

    /**
     * Starts the OCR capture; its result comes back with "data" (JSON) or "err".
     */
    public static void goOcrAc(Activity activity, String type, int requestCode) {
        OcrCaptureActivity.start(activity, type, requestCode);
    }

    /**
     * Keeps the serial number of the bound terminal (SP "posSn").
     */
    public static void saveSn(String sn) {
        SPUtils.getInstance().put("posSn", sn);
    }

    public static List<String> getBusinessScopeList() {
        List<String> list = new ArrayList<>();
        for (String[] scope : BUSINESS_SCOPES) {
            list.add(scope[0]);
        }
        return list;
    }

    public static List<List<String>> getBusinessScopeList1() {
        List<List<String>> list = new ArrayList<>();
        for (String[] scope : BUSINESS_SCOPES) {
            list.add(new ArrayList<>(Arrays.asList(scope).subList(1, scope.length)));
        }
        return list;
    }

    /**
     * Letters and digits of the text only (a device name without its separators).
     */
    public static String filterStr(String str) {
        return str == null ? "" : str.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * The text in GBK, as hex, for the card reader's display.
     */
    public static String getGbkCode(String str) {
        return str == null ? "" : ConvertUtils.bytes2HexString(str.getBytes(Charset.forName("GBK")));
    }
}
