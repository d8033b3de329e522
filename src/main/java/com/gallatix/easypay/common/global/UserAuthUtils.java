package com.gallatix.easypay.common.global;

import com.blankj.utilcode.util.SPUtils;

/**
 * Authentication settings of the appInit reply, kept across starts: the OCR channel ("sand",
 * "hh", "camera") and the flag that hides super authentication ("1" hides).
 */
public class UserAuthUtils {
    private static final String OCR_CHANNEL = "ocrChannel";
    private static final String SUPER_CERTIFICATION = "hideSuperCertificationFlag";

    public static void saveOcrChannel(String ocrChannel) {
        SPUtils.getInstance().put(OCR_CHANNEL, ocrChannel);
    }

    public static String getOcrChannel() {
        return SPUtils.getInstance().getString(OCR_CHANNEL);
    }

    public static void saveSuperCertification(String flag) {
        SPUtils.getInstance().put(SUPER_CERTIFICATION, flag);
    }

    public static String getSuperCertification() {
        return SPUtils.getInstance().getString(SUPER_CERTIFICATION);
    }
}
