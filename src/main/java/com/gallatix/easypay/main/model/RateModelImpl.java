/*
 * Fetches the logged-in merchant's rate information from the getUserTermFeeInfoForMcc action and
 * exposes it as an RxJava Observable. The body carries the member code plus the login id under
 * both loginID and loginId, and the response is parsed into ReteListInfo with Gson. One shared
 * instance is created on the first getInstance call.
 */
package com.gallatix.easypay.main.model;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.rate.ReteListInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RateModelImpl implements RateModel {

    private static RateModelImpl INSTANCE;

    private RateModelImpl() {
    }

    public static RateModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RateModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<ReteListInfo> merchantRateShow() {
        // The request is sent once per subscription and reads GlobalData at that moment.
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("getUserTermFeeInfoForMcc", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // The full raw response is written to the debug log on each success.
                    Log.d("merchantRateShow", "merchantRateShow:" + json);
                    ReteListInfo result = GsonUtils.fromJson(json, ReteListInfo.class);
                    // A null parse result gives completion with no item, so subscribers cannot
                    // count on receiving one.
                    if (result != null) {
                        emitter.onNext(result);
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
