/*
 * Fetches the user's experience record by posting the login ID to queryExp and parsing the reply
 * into ExpInfo. The request runs inside Observable.create, so each subscription sends it again.
 * One shared instance serves all callers.
 */
package com.gallatix.easypay.my.model;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.ExpInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class CreditsModelImpl implements CreditsModel {
    private static CreditsModelImpl INSTANCE = null;

    private CreditsModelImpl() {
    }

    public static CreditsModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CreditsModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<ExpInfo> getCreditList() {
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            // Only the loginID spelling is sent here, whereas the card requests send both
            // spellings.
            params.put("loginID", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("queryExp", params, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    ExpInfo expInfo = GsonUtils.fromJson(data, ExpInfo.class);
                    // A body that parses to null completes the stream with no value, so
                    // subscribers must handle completion without data.
                    if (expInfo != null) {
                        emitter.onNext(expInfo);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String errorCode, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }
}
