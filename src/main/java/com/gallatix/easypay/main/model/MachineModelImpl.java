/*
 * Sends the device requests behind MachineModel and converts each reply into an RxJava stream.
 * Every method wraps a single postRequest call in Observable.create, so the request runs on
 * subscription and again for each new subscriber. Request bodies take the member code or login id
 * from GlobalData at that moment. Success handlers either extract one field, parse the whole body
 * into a bean, or emit a fixed "0000". Failures become a Throwable carrying either the server code
 * or the message, depending on the method.
 */
package com.gallatix.easypay.main.model;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.common.bean.AssistContentBean;
import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.SignatureInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MachineModelImpl implements MachineModel {
    private static MachineModelImpl INSTANCE;
    private MachineModelImpl() {
    }
    /**
     * Builds the shared instance lazily on the first call; later calls return the same object.
     */
    public static MachineModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MachineModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<SignatureInfo> saveSignatureStr(String autograph, String psamId, List<String> termNos) {

        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("autograph", autograph);
            object.put("psamId", psamId);
            // Gson serializes the list to JSON array text, which is then stored as a string value,
            // so ["T1","T2"] travels as quoted text rather than as a nested array.
            object.put("list", new Gson().toJson(termNos));
            object.put("memberCode", GlobalData.getInstance().getMemberCode());

            NetworkManger.getInstance().postRequest("saveSignatureStr", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("saveSignatureStr--->", "saveSignatureStr--->data------>" + data);
                    SignatureInfo signatureInfo = new Gson().fromJson(data, SignatureInfo.class);
                    // The code is set to "0000" after parsing, so the emitted bean reports that
                    // value whatever the body contained.
                    signatureInfo.setCode("0000");
                    emitter.onNext(signatureInfo);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                        // Only the server code reaches the subscriber here; the message is
                        // dropped.
                        emitter.onError(new Throwable(code));
                }
            });
        });

    }

    @Override
    public Observable<String> addDevice(String psamCode) {

        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            // This request uses the key loginID, while getDeviceList sends loginId. JSON keys are
            // case-sensitive, so the two spellings are distinct keys.
            object.put("loginID", GlobalData.getInstance().getLoginId());
            object.put("psamCode", psamCode);

            NetworkManger.getInstance().postRequest("addDevice", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    String result = JsonUtils.getString(data, "result");
                            emitter.onNext(result);
                            emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                        // Unlike saveSignatureStr, errors here carry the message and drop the
                        // code.
                        emitter.onError(new Throwable(msg));
                }
            });
        });
    }

    @Override
    public Observable<List<MachineInfo>> getDeviceList() {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("getDeviceList", object, new HttpCallBack() {

                @Override
                public void onSuccess(String data) {
                    String deviceList = JsonUtils.getString(data, "deviceList");
                    // The deviceList field is pulled out as text and then parsed with a TypeToken,
                    // so Gson builds a typed List of MachineInfo rather than raw maps.
                    List<MachineInfo> machineInfos = GsonUtils.fromJson(deviceList, new TypeToken<List<MachineInfo>>() {
                    }.getType());
                    // When parsing yields null, the stream completes with no item, so subscribers
                    // must handle an empty result.
                    if (machineInfos != null) {
                        emitter.onNext(machineInfos);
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
    public Observable<String> applyUnbindTerm(String psamCode) {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            // Only psamCode is sent; no member code or login id goes with this request.
            object.put("psamCode", psamCode);

            NetworkManger.getInstance().postRequest("applyUnbindTerm", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    String result = JsonUtils.getString(data, "result");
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
    public Observable<Map<String, String>> whetherSuperAuth(String psamCode) {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("psamCode", psamCode);

            NetworkManger.getInstance().postRequest("whetherSuperAuth", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // The whole reply body is parsed into the map, with no field extracted first.
                    Map<String, String> params = GsonUtils.fromJson(data, Map.class);
                            emitter.onNext(params);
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
    public Observable<String> syncMerchant(String psamNo, String feeType) {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("feeType", feeType);
            object.put("psamNo", psamNo);
            object.put("memberCode", GlobalData.getInstance().getMemberCode());

            NetworkManger.getInstance().postRequest("syncMerchant", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                            // The reply body is ignored, and any success emits the fixed string
                            // "0000" for callers to compare against.
                            emitter.onNext("0000");
                            emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                        emitter.onError(new Throwable(code));
                }
            });
        });
    }

    @Override
    public Observable<List<HelpListBean>> getAssistContent() {
        return Observable.create(emitter -> {
        JSONObject object = new JSONObject();
        // The same constant upTimestamp string is sent on every call, so the request never varies.
        object.put("upTimestamp", "1234567890");

        NetworkManger.getInstance().postRequest("getAssistContent", object, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                AssistContentBean assistContentBean = new Gson().fromJson(data, AssistContentBean.class);
                // A null bean completes the stream with no item; otherwise the help list is
                // emitted as parsed.
                if (assistContentBean != null) {
                    emitter.onNext(assistContentBean.getHelpList());
                }
                emitter.onComplete();
            }

            @Override
            public void onError(String code, String msg) {
                    emitter.onError(new Throwable(code));
            }
        });
    });
    }
}
