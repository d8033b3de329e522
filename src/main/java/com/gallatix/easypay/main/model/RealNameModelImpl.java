/*
 * Sends identity checks and real-name certification requests and passes the "result" field of each
 * response through an RxJava Observable. Both methods add the login id under loginID and loginId,
 * plus a functionName that matches the posted action, and both run only when subscribed. One
 * shared instance is created by the first getInstance call.
 */
package com.gallatix.easypay.main.model;

import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RealNameModelImpl implements RealNameModel {
    private static RealNameModelImpl INSTANCE;

    private RealNameModelImpl() {
    }

    public static RealNameModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RealNameModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> validIdCardNo(String authChannel, String idCardNo) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("authChannel", authChannel);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            // The action and the functionName are the same string, vaildIdCardNo.
            jsonObject.put("functionName", "vaildIdCardNo");
            NetworkManger.getInstance().postRequest("vaildIdCardNo", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // Only the result field of the response is passed on; other fields are
                    // dropped.
                    String result = JsonUtils.getString(json, "result");
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }


    @Override
    public Observable<String> addCertification(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            // These puts write into the caller's own JSONObject, so after subscription it also
            // holds the login and functionName keys; subscribing again overwrites those keys
            // rather than duplicating them.
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            jsonObject.put("functionName", "addCertification");
            NetworkManger.getInstance().postRequest("addCertification", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // As in validIdCardNo, the result string is emitted and then the stream
                    // completes.
                    String result = JsonUtils.getString(json, "result");
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }


}
