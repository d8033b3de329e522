/*
 * Posts a status update for the logged-in user's mobile under the RealMchtSubmissionUpt action and
 * reports the outcome through an RxJava Observable. getInstance hands out one shared instance,
 * created on its first call. The body is built and posted only when a subscriber subscribes, so
 * each subscription sends its own request.
 */
package com.gallatix.easypay.main.model;

import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 商户角色
 */

public class MerchantRoleModelImpl implements MerchantRoleModel {
    private static MerchantRoleModelImpl INSTANCE;

    private MerchantRoleModelImpl() {
    }

    public static MerchantRoleModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MerchantRoleModelImpl();
        }
        return INSTANCE;
    }


    @Override
    public Observable<String> realMchtSubmissionUpt(String status) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            // A null status leaves the key out of the body, because JSONObject.put removes the
            // mapping for a null value.
            jsonObject.put("mobile", GlobalData.getInstance().getLoginId());
            jsonObject.put("status", status);
            NetworkManger.getInstance().postRequest("RealMchtSubmissionUpt", jsonObject,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            // The server response is ignored; on success subscribers get the fixed
                            // string "data" and then completion.
                            emitter.onNext("data");
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // Only msg becomes the Throwable message; code is dropped.
                            emitter.onError(new Throwable(msg));
                        }
                    });
        });

    }

}
