/*
 * Wraps two POST requests made through NetworkManger in Observables, each sending a JSON body with
 * a single transId field and pulling one string field out of the reply. Because Observable.create
 * defers its work, the network call starts only when the returned Observable is subscribed, and it
 * runs again for each new subscription. The HTTP callback then drives the emitter: at most one
 * value followed by completion, or an error that carries only the server message.
 */
package com.gallatix.easypay.business.model;

import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BusinessModelImpl implements BusinessModel {

    private static BusinessModelImpl INSTANCE;
    /**
     * Creates the shared instance on the first call and hands back that same object on every later
     * call.
     */
    public static BusinessModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BusinessModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> getTransTicket(String transId) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("transId", transId);
            NetworkManger.getInstance().postRequest("getTransReceipt", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String success) {
                    String url = JsonUtils.getString(success, "url");
                    // A reply without a url field emits no value but still completes, so the
                    // subscriber sees completion with nothing delivered.
                    if (url != null) {
                        emitter.onNext(url);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    // The error code is dropped; only msg reaches the subscriber, as the
                    // Throwable's message.
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    @Override
    public Observable<String> paymentStatus(String transId) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("transId", transId);
            NetworkManger.getInstance().postRequest("queryOrderStatus", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String success) {
                    String paymentStatus = JsonUtils.getString(success, "paymentStatus");
                    // As with the receipt URL, a missing paymentStatus field yields an empty
                    // stream that still completes.
                    if (paymentStatus != null) {
                        emitter.onNext(paymentStatus);
                    }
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
