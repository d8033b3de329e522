/*
 * Declares the POS server calls as RxJava streams. Each takes a JSON request body and emits one
 * parsed BaseEntity response, typed for sign-in and init and raw for payment, signature upload and
 * result lookup.
 */
package com.gallatix.easypay.pos.model;

import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface PosTransactionModel {


    Observable<BaseEntity<PosSignInfo>> signIn(JSONObject jsonObject);

    Observable<BaseEntity<TransInfo>> transactionInit(JSONObject jsonObject);

    Observable<BaseEntity> payment(JSONObject jsonObject);

    Observable<BaseEntity> uploadSign(JSONObject jsonObject);

    Observable<BaseEntity> transResult(JSONObject jsonObject);
}
