/*
 * Sends a card verification request built from name, identity, creditCard and mobile plus the
 * stored member code, and turns the reply into an RxJava stream. Both overloads build the same
 * JSON body and post it under the name bankCdFourEleAuth; they differ only in an optional
 * imageType field. A successful reply yields the string under its "result" key followed by
 * completion, while a failure becomes an error. The class keeps one shared instance, obtained
 * through getInstance.
 */
package com.gallatix.easypay.main.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class FourEleAuthModelImpl implements FourEleAuthModel {

    private static FourEleAuthModelImpl INSTANCE;
    private FourEleAuthModelImpl() {
    }
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static FourEleAuthModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FourEleAuthModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> bankCdFourEleAuth(String scene, String name, String identity, String creditCard, String mobile) {
        // Nothing is posted until subscription, and each new subscriber triggers a fresh request.
        // The member code is read at that moment, not when the Observable is built.
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("scene", scene);
            jsonObject.put("name", name);
            jsonObject.put("identity", identity);
            jsonObject.put("creditCard", creditCard);
            jsonObject.put("mobile", mobile);
            jsonObject.put("functionName", "bankCdFourEleAuth");
            NetworkManger.getInstance().postRequest("bankCdFourEleAuth", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    String result = JsonUtils.getString(data, "result");
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    // The error message joins code and message with an underscore, so code E01
                    // with message fail arrives as E01_fail.
                    emitter.onError(new Throwable(code + "_" + msg));
                }
            });
        });
    }

    @Override
    public Observable<String> bankCdFourEleAuth(String imageType, String scene, String name, String identity, String creditCard, String mobile) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("scene", scene);
            jsonObject.put("name", name);
            jsonObject.put("identity", identity);
            jsonObject.put("creditCard", creditCard);
            jsonObject.put("mobile", mobile);
            jsonObject.put("functionName", "bankCdFourEleAuth");
            // TextUtils.isEmpty is true for null and for "", so in both cases the key is left out
            // and the body matches the five-argument overload.
            if (!TextUtils.isEmpty(imageType)) {
                jsonObject.put("imageType", imageType);
            }
            NetworkManger.getInstance().postRequest("bankCdFourEleAuth", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    String result = JsonUtils.getString(data, "result");
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    emitter.onError(new Throwable(code + "_" + msg));
                }
            });
        });
    }
}
