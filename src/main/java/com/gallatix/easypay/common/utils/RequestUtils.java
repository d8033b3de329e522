package com.gallatix.easypay.common.utils;

import android.util.Base64;

import com.gallatix.easypay.common.encrpyt.NoCardAdapter;
import com.gallatix.easypay.common.global.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend's envelope: {"requesthead": {transCode, sessionId, reqTime[, encrypt]}, "requestbody": {...}}.
 * An encrypted request carries its body as text, encrypted with the session's keys (NoCardAdapter).
 * The whole message travels as Base64 of its UTF-8 JSON, both ways.
 * OCR requests use {"head": {outTradeNo, sessionId, reqTime[, encrypt]}, "body": ...} the same way.
 */
public class RequestUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static JSONObject makeRequestHead(String methodStr, JSONObject body) {
        JSONObject head = baseHead();
        put(head, "transCode", methodStr);
        return head;
    }

    public static JSONObject makeFullRequest(JSONObject head, JSONObject body, boolean isEncrypt) {
        return envelope("requesthead", "requestbody", head, body, isEncrypt);
    }

    public static JSONObject makeRequestOcrHead(String outTradeNo) {
        JSONObject head = baseHead();
        put(head, "outTradeNo", outTradeNo);
        return head;
    }

    public static JSONObject makeFullOcrRequest(JSONObject head, JSONObject body, boolean isEncrypt) {
        return envelope("head", "body", head, body, isEncrypt);
    }

    /**
     * 整体报文编码
     */
    public static String getWholeData(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 整体报文解码 (reverse of getWholeData); text that is not Base64 is returned as it came.
     */
    public static String wholeEncryptData(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }

    /**
     * count random digits.
     */
    public static String getRandomInt(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static JSONObject baseHead() {
        JSONObject head = new JSONObject();
        String sessionId = GlobalData.getInstance().getSessionId();
        put(head, "sessionId", sessionId == null ? "" : sessionId);
        put(head, "reqTime", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()));
        return head;
    }

    private static JSONObject envelope(String headKey, String bodyKey, JSONObject head, JSONObject body, boolean isEncrypt) {
        JSONObject full = new JSONObject();
        if (isEncrypt) {
            put(head, "encrypt", "1");
        }
        put(full, headKey, head);
        put(full, bodyKey, isEncrypt ? NoCardAdapter.getInstance().encryptData(body.toString()) : body);
        return full;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
