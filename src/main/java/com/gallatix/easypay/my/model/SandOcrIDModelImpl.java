/*
 * Sends an ID-card photo for text recognition and emits the parsed OcrIdCardForSand. The request
 * is built and posted through NetworkManger's OCR call only when the returned Observable is
 * subscribed. A null parse completes without a value, and a failure surfaces as an error carrying
 * the server message.
 */
package com.gallatix.easypay.my.model;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.OcrIdCardForSand;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;
import com.gallatix.easypay.common.utils.RequestUtils;

import io.reactivex.Observable;

import org.json.JSONObject;

public class SandOcrIDModelImpl implements SandOcrIDModel {
    private static SandOcrIDModelImpl INSTANCE = null;

    private SandOcrIDModelImpl() {
    }

    public static SandOcrIDModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SandOcrIDModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<OcrIdCardForSand> ocrIdCardForSand(String base64Img, String idCardSide, String loginId) {
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            params.put("photo", base64Img);
            params.put("side", idCardSide);
            params.put("loginId", loginId);
            // outTradeNo is derived from the current millisecond clock combined with
            // RequestUtils.getRandomInt(3).
            params.put("outTradeNo", System.currentTimeMillis() + RequestUtils.getRandomInt(3));
            // head option only applies to sides other than "2"
            if (!"2".equals(idCardSide)) {
                // For side "2" the headOption key is left out entirely, rather than sent with some
                // other value.
                params.put("headOption", "0");
            }
            NetworkManger.getInstance().postOcrRequest("ocrIdCardForSand", params, true, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("ocrIdCardForSand", "ocrIdCardForSand:onSuccess");
                    // A body that parses to null skips onNext, so the subscriber sees only
                    // completion.
                    OcrIdCardForSand ocrIdCardForSand = GsonUtils.fromJson(data, OcrIdCardForSand.class);
                    if (ocrIdCardForSand != null) {
                        Log.d("ocrIdCardForSand", "ocrIdCardForSand:onSuccess2");
                        emitter.onNext(ocrIdCardForSand);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String errorCode, String message) {
                    // As in the other models, the error code is dropped and only the message
                    // reaches the subscriber.
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }
}
