/*
 * Exposes the VIP buy and cancel requests as cold RxJava Observables. Each subscription posts a
 * JSON body with the caller's arguments and the global member code. On success, only the respMsg
 * text of the response is emitted before the stream completes; a failure callback becomes an error
 * carrying the server message. The two methods share the same response handling and differ only in
 * endpoint and in whether vipTemplateId is sent.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BuyVipModelImpl implements BuyVipModel {

    private static BuyVipModelImpl INSTANCE;

    private BuyVipModelImpl() {
    }

    /**
     * Lazy single instance: built on the first call and reused afterwards.
     */
    public static BuyVipModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BuyVipModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> vipBuy(String vipTemplateId, String activeType) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vipTemplateId",vipTemplateId);
            jsonObject.put("activeType",activeType);
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("VipBuy", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // A response that is not JSON or lacks respMsg throws here. The exception is
                    // caught, so the stream completes with no value instead of signalling an
                    // error.
                    try {
                        JSONObject jsonData = new JSONObject(data);
                        String text =jsonData.getString("respMsg");
                        emitter.onNext(text);
                    }catch (Exception e){

                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }

    @Override
    public Observable<String> vipBuyCancel(String activeType) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activeType",activeType);
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("VipBuyCancel", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Same handling as vipBuy: a missing or unparsable respMsg leads to completion
                    // without a value.
                    try{
                        JSONObject jsonData = new JSONObject(data);
                        String text =jsonData.getString("respMsg");
                        emitter.onNext(text);
                    }catch (Exception e){

                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }


}
