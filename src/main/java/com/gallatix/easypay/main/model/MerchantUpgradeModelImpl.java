/*
 * Implements the merchant upgrade calls as RxJava Observables over the shared NetworkManger. Each
 * method builds a JSON body, posts it under a named action, and turns the HttpCallBack into one
 * emission plus completion, or an error. Request bodies read the member code or login id from
 * GlobalData at subscription time, not when the Observable is built, so a login change between the
 * two is picked up. getInstance returns one shared instance, created on its first call. Errors
 * carry only the server message; the error code is not passed to subscribers.
 */
package com.gallatix.easypay.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.bean.ProtocolInformation;
import com.gallatix.easypay.common.bean.QueryBankByCardNo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.Observable;

import org.json.JSONObject;

public class MerchantUpgradeModelImpl implements MerchantUpgradeModel {

    private static MerchantUpgradeModelImpl INSTANCE;

    private MerchantUpgradeModelImpl() {
    }

    public static MerchantUpgradeModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MerchantUpgradeModelImpl();
        }
        return INSTANCE;
    }

    /**
     * 通过卡号查询开户行及银行名称
     *
     * @param cardNo 卡号
     */
    @Override
    public Observable<QueryBankByCardNo> queryBankByCardNo(String cardNo) {
        // Nothing is sent until subscription, and each new subscriber triggers its own lookup
        // request.
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardNo", cardNo);
            // functionName repeats the action name that is passed to postRequest below.
            jsonObject.put("functionName", "queryBankByCardNo");
            NetworkManger.getInstance().postRequest("queryBankByCardNo", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // The whole response string is mapped onto QueryBankByCardNo with Gson; fields
                    // absent from the response are simply not filled.
                    QueryBankByCardNo result = GsonUtils.fromJson(json, QueryBankByCardNo.class);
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
    public Observable<ProtocolInformation> getProtocolInformation(String key, String accessType) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            // TextUtils.isEmpty covers both null and "", so with an empty key the body holds just
            // memberCode and accessType.
            if (!TextUtils.isEmpty(key)) {
                jsonObject.put("key", key);
            }
            jsonObject.put("accessType", accessType);
            NetworkManger.getInstance().postRequest("GetProtocolInformation", jsonObject,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            ProtocolInformation resultData = GsonUtils.fromJson(json, ProtocolInformation.class);
                            emitter.onNext(resultData);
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
    public Observable<String> uploadImage(String imageType, byte[] imageData, UIProgressResponseCallBack uiProgressResponseCallBack) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName", "uploadImage");
            // The same login id is sent under both spellings, loginID and loginId.
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            // An empty or null imageType is left out instead of being sent as an empty string.
            if (!TextUtils.isEmpty(imageType)) {
                jsonObject.put("imageType", imageType);
            }
            // The raw bytes go through postUploadRequest rather than postRequest, and the progress
            // callback is passed straight to it, so progress is reported only through the caller's
            // callback, not through this Observable.
            NetworkManger.getInstance().postUploadRequest("uploadImage", jsonObject,
                    imageData, new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            // Only the userHeadUrl field of the response is emitted; the rest of
                            // the response is discarded.
                            String userHeadUrl = JsonUtils.getString(json, "userHeadUrl");
                            emitter.onNext(userHeadUrl);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            emitter.onError(new Throwable(msg));
                        }

                    }, uiProgressResponseCallBack);
        });

    }

    @Override
    public Observable<String> cacheProtocolInformation(String accessType, String mobile, String data) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("accessType", accessType);
            // Unlike memberCode, mobile comes from the caller and not from GlobalData.
            jsonObject.put("mobile", mobile);
            // data is put as a String value, so an already serialized payload such as {"a":1} is
            // sent as a quoted string inside the body, not as a nested object.
            jsonObject.put("data", data);
            NetworkManger.getInstance().postRequest("CacheProtocolInformation", jsonObject,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            // The response content is not used; success is signalled by an empty
                            // string.
                            emitter.onNext("");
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
    public Observable<String> SaveProtocolInformation(String data) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("functionName", "SaveProtocolInformation");
            jsonObject.put("data", data);
            // Only a fixed tag and text are logged; the data payload itself is not written out.
            Log.d("SaveProtocolInformation", "data;;_--->");
            NetworkManger.getInstance().postRequest("SaveProtocolInformation", jsonObject,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            // As with caching, subscribers get an empty string and not the server
                            // reply.
                            emitter.onNext("");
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
