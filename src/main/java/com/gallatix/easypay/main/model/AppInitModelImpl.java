/*
 * Turns two startup requests into cold RxJava Observables. Each subscription builds a JSON body,
 * posts it through the shared network manager and maps the callback onto the emitter. On success,
 * Gson parses the response text into a bean, which is emitted once before completion. A failure
 * callback becomes an error that carries only the server message. Both requests read the member
 * code from the global data holder at subscription time, so it must already be set when a
 * subscriber attaches.
 */
package com.gallatix.easypay.main.model;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.AppInitInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class AppInitModelImpl implements AppInitModel {

    private static AppInitModelImpl INSTANCE;

    private AppInitModelImpl() {
    }

    /**
     * Lazily created single instance: the first call builds it and every later call returns that
     * same object.
     */
    public static AppInitModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppInitModelImpl();
        }
        return INSTANCE;
    }


    @Override
    public Observable<AppInitInfo> appInit() {
        // This body runs on every subscribe, so each subscriber triggers its own POST with a
        // freshly built JSON body.
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName","appInit");
            jsonObject.put("md5","1");
            jsonObject.put("pNo","1");
            jsonObject.put("protocolId","10");
            jsonObject.put("theme","1");
            jsonObject.put("token","0");
            jsonObject.put("upTimestamp","1234567890");
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("appInit", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    AppInitInfo appInitInfo = GsonUtils.fromJson(data, AppInitInfo.class);
                    // When Gson yields null, the stream completes without emitting any value, so
                    // subscribers must cope with an empty result.
                    if (appInitInfo != null){
                        emitter.onNext(appInitInfo);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    // The code argument is not passed on; subscribers see only the message text
                    // inside a plain Throwable.
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }

    @Override
    public Observable<MerchantinitBean> getInitializationInformation() {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName","GetInitializationInformation");
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("GetInitializationInformation", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    MerchantinitBean merchantinitBean = GsonUtils.fromJson(data, MerchantinitBean.class);
                    emitter.onNext(merchantinitBean);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }


}
