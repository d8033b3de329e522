/*
 * Sends market requests and exposes each reply as a single-item RxJava stream. The request is
 * posted at subscription and repeated for every subscriber. Identity fields come from GlobalData
 * when the request runs, and errors carry the server message only.
 */
package com.gallatix.easypay.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class MarketModelImpl implements MarketModel {
    private static MarketModelImpl INSTANCE;
    private MarketModelImpl() {
    }
    public static MarketModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MarketModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> queryMccInfo() {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("memberCode", GlobalData.getInstance().getMemberCode());
            object.put("loginID", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("queryMccInfo", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // The raw reply body is passed on unparsed, so the caller owns decoding it.
                    emitter.onNext(data);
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
    public Observable<String> focusIndustry(String province, String city, String mccId) {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("memberCode", GlobalData.getInstance().getMemberCode());
            // mccId is always put, but with org.json a null value removes the key, so a null mccId
            // simply leaves it out.
            object.put("mccId", mccId);
            // Province and city are added only when non-null and non-empty, so a blank choice
            // sends no key instead of an empty string.
            if (!TextUtils.isEmpty(province)) {
                object.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                object.put("city", city);
            }
            NetworkManger.getInstance().postRequest("focusIndustry", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("focusIndustry", "focusIndustry-->data:" + data);
                            // The body is only logged, and success always emits "0000" for the
                            // caller to test.
                            emitter.onNext("0000");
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
