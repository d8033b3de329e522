/*
 * Fetches notices through NetworkManger and exposes them as RxJava Observables, using one shared
 * instance created on the first getInstance call. The list request sends the channel constant, the
 * member code and an optional isCarousel flag; the detail request sends only the notice id. Both
 * parse the response with Gson and may complete without emitting anything when parsing yields
 * nothing, so subscribers must handle an empty stream.
 */
package com.gallatix.easypay.main.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.common.bean.NoticeBean;
import com.gallatix.easypay.common.bean.NoticeInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.Contant;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeModelImpl implements NoticeModel {
    private static NoticeModelImpl INSTANCE;

    private NoticeModelImpl() {
    }

    public static NoticeModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NoticeModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<NoticeInfo>> getNoticeList(String isCarousel) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            // oemCode comes from the Contant.MOBILE_CHANNEL constant, not from per-user data.
            jsonObject.put("oemCode", Contant.MOBILE_CHANNEL);
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            jsonObject.put("functionName", "getNoticeList");
            // A null or empty isCarousel leaves the flag out entirely.
            if (!TextUtils.isEmpty(isCarousel)) {
                jsonObject.put("isCarousel", isCarousel);
            }
            NetworkManger.getInstance().postRequest("getNoticeList", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    NoticeBean result = GsonUtils.fromJson(json, NoticeBean.class);
                    // If the response parses to nothing, such as the null Gson returns for an
                    // empty body, no list is emitted and the stream only completes.
                    if (!ObjectUtils.isEmpty(result)) {
                        emitter.onNext(result.getNoticeList());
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

    @Override
    public Observable<NoticeInfo> getNoticeDetails(@NonNull String noticeId) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            // A JSONException here is caught and printed, so the request still goes out; in
            // getNoticeList the same exception would end the stream with an error.
            try {
                jsonObject.put("noticeId", noticeId);
                jsonObject.put("functionName", "getNoticeDetails");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkManger.getInstance().postRequest("getNoticeDetails", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    NoticeInfo result = GsonUtils.fromJson(json, new TypeToken<NoticeInfo>() {
                    }.getType());
                    // A null parse result skips onNext, so the subscriber sees completion with no
                    // item.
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
