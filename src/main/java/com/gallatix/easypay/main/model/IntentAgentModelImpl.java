/*
 * Implements IntentAgentModel, but the JSON argument is unused and the returned stream never
 * completes or fails, so subscribers wait indefinitely.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.bean.BaseEntity;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * description：意向代理model
 */
public class IntentAgentModelImpl implements IntentAgentModel {

    @Override
    public Observable<BaseEntity> submitIntent(JSONObject jsonObject) {
        // Never emits; the request is not sent.
        return Observable.create(emitter -> {
        });
    }


}
