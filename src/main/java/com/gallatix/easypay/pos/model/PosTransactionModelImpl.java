/*
 * Implements the POS model as a lazily created singleton that wraps each callback-based
 * NetworkManger POST in an RxJava Observable. Every method follows the same path: on subscription
 * it posts the JSON body under an endpoint name and parses the response string with Gson into a
 * BaseEntity. It then emits that entity once and completes, or turns the network error into an
 * error signal carrying only the message.
 */
package com.gallatix.easypay.pos.model;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.common.global.Constants;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PosTransactionModelImpl implements PosTransactionModel {

    public static final String SERVICE_PATH = Constants.POS_SERVICE_PATH;

    public static final String PATH = "trans/bpos/";

    /**
     * Single shared instance, set on the first getInstance call and returned on every later call.
     */
    private static PosTransactionModelImpl INSTANCE;

    private PosTransactionModelImpl() {

    }

    public static PosTransactionModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PosTransactionModelImpl();
        }
        return INSTANCE;
    }


    @Override
    public Observable<BaseEntity<PosSignInfo>> signIn(JSONObject jsonObject) {
        // Observable.create defers the request: nothing is sent until subscription, and each new
        // subscriber triggers its own POST.
        return Observable.create(emitter -> {
            // The first argument selects the server endpoint, and the JSON body is passed along as
            // given.
            NetworkManger.getInstance().postRequest("signIn", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson is told the payload type is PosSignInfo.
                    BaseEntity<PosSignInfo> entity = GsonUtils.fromJson(result, new TypeToken<BaseEntity<PosSignInfo>>() {
                    }.getType());
                    emitter.onNext(entity);
                    // Completing right after the single onNext makes this a one-shot stream, so a
                    // subscriber gets exactly one response per request.
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String error) {
                    // The error code is dropped, so downstream sees only the message text wrapped
                    // in a plain Throwable.
                    emitter.onError(new Throwable(error));
                }
            });
        });
    }

    @Override
    public Observable<BaseEntity<TransInfo>> transactionInit(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            NetworkManger.getInstance().postRequest("transInit", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity<TransInfo> entity = GsonUtils.fromJson(result, new TypeToken<BaseEntity<TransInfo>>() {
                    }.getType());
                    emitter.onNext(entity);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String error) {
                    emitter.onError(new Throwable(error));
                }
            });
        });
    }

    @Override
    public Observable<BaseEntity> payment(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            NetworkManger.getInstance().postRequest("doPayment", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    // Parsed against the raw class, so Gson gets no type argument for any generic
                    // payload inside the envelope.
                    BaseEntity entity = GsonUtils.fromJson(result, BaseEntity.class);
                    emitter.onNext(entity);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String error) {
                    emitter.onError(new Throwable(error));
                }
            });
        });
    }

    @Override
    public Observable<BaseEntity> uploadSign(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            // Same one-shot wrapping and raw parsing as payment, posted under the signature
            // endpoint.
            NetworkManger.getInstance().postRequest("signature", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity entity = GsonUtils.fromJson(result, BaseEntity.class);
                    emitter.onNext(entity);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String error) {
                    emitter.onError(new Throwable(error));
                }
            });
        });
    }

    @Override
    public Observable<BaseEntity> transResult(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            // Result lookup uses the same raw parsing as payment and signature upload.
            NetworkManger.getInstance().postRequest("transResult", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity entity = GsonUtils.fromJson(result,BaseEntity.class);
                    emitter.onNext(entity);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String error) {
                    emitter.onError(new Throwable(error));
                }
            });
        });
    }

}
