/*
 * Declares one request that submits a caller-built JSON object and returns a BaseEntity
 * Observable.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.BaseEntity;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface IntentAgentModel {
    Observable<BaseEntity> submitIntent(JSONObject jsonObject);
}
