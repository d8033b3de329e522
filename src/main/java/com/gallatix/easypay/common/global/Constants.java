package com.gallatix.easypay.common.global;

/**
 * Server addresses. Every run points them at this machine; the System properties let a run choose
 * another one.
 */
public class Constants {
    // 后台地址
    public static final String BASE_SERVER_URL = System.getProperty("gallatix.server", "http://127.0.0.1:18080");
    // OCR识别服务地址
    public static final String OCR_SERVER_URL = System.getProperty("gallatix.ocr.server", BASE_SERVER_URL);
    // 蓝牙POS收款服务
    public static final String POS_SERVICE_PATH = BASE_SERVER_URL + "/svc-acct/";
}
