package com.gallatix.easypay.main.model;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 文件描述：实名认证
 */
public interface RealNameModel {
    /**
     * 身份信息认证
     */
    Observable<String> validIdCardNo(String authChannel, String idCardNo);

    /**
     * 实名认证请求
     */
    Observable<String> addCertification(JSONObject jsonObject);


}
