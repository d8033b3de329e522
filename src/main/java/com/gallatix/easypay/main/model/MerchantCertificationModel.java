/*
 * Declares submitting merchant details as caller-built JSON and fetching the merchant's settlement
 * and identity details.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.BossInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface MerchantCertificationModel {
    Observable<String> addMerchantInfo(JSONObject object);
    Observable<BossInfo> getMerchantInfo();
}
