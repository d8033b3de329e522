/*
 * Wraps four verification queries as cold RxJava Observables. Each subscription posts a JSON body
 * built from its arguments and the global login id or member code, then maps the callback onto the
 * emitter. getAuditResult parses the response as a flat RealInfo and regroups its fields into an
 * AllResultInfo holding the login id, an audit result and the bank card lists. The other three
 * parse straight into their beans, with queryMerchantInfo first pulling out the list field.
 * Failure callbacks become errors carrying only the server message, and each stream emits at most
 * one value.
 */
package com.gallatix.easypay.main.model;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.realname.RealInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckInfoModelImpl implements CheckInfoModel {

    private static CheckInfoModelImpl INSTANCE;

    private CheckInfoModelImpl() {
    }

    /**
     * The single instance is created on the first call; later calls return that same object.
     */
    public static CheckInfoModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckInfoModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<AllResultInfo> getAuditResult() {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName", "getAuditResult");
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("getAuditResult", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("getAuditResult","getAuditResult:" + data);
                    // The response is read as one flat object and split below into the nested
                    // beans callers expect.
                    RealInfo realInfo = GsonUtils.fromJson(data, RealInfo.class);
                    // If parsing yields null, nothing is emitted and the stream simply completes.
                    if (realInfo != null){

                        Log.d("getAuditResult","getAuditResult:" + realInfo.getLoginID());
                        AllResultInfo allResultInfo = new AllResultInfo();
                        allResultInfo.setLoginId(realInfo.getLoginID());

                        // The fields result, realName, identity and refuseMsg are copied one by
                        // one, so any new audit field in RealInfo has to be copied here as well to
                        // reach callers.
                        AuditResultInfo auditResultInfo = new AuditResultInfo();
                        auditResultInfo.setResult(realInfo.getResult());
                        auditResultInfo.setRealName(realInfo.getRealName());
                        auditResultInfo.setIdentity(realInfo.getIdentity());
                        auditResultInfo.setRefuseMsg(realInfo.getRefuseMsg());
                        allResultInfo.setAuditResult(auditResultInfo);

                        // The current and audited bank card lists are both carried over as the
                        // same list objects, with no filtering.
                        AllResultInfo.UserBankCardListBean userBankCardList = new AllResultInfo.UserBankCardListBean();
                        userBankCardList.setBankCardList(realInfo.getBankCardList());
                        userBankCardList.setAuditBankCardList(realInfo.getAuditBankCardList());
                        allResultInfo.setUserBankCardList(userBankCardList);

                        emitter.onNext(allResultInfo);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }


    @Override
    public Observable<AuditResultInfo> superAuthResult() {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            // Unlike getAuditResult, this body sends no functionName, only the login id under both
            // key spellings.
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("superAuthResult", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    AuditResultInfo auditResultInfo = GsonUtils.fromJson(data, AuditResultInfo.class);
                    emitter.onNext(auditResultInfo);
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }


    @Override
    public Observable<List<MerchantInfo>> queryMerchantInfo() {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("queryMerchantInfo", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // The merchant array sits under the list key, so it is pulled out as text
                    // first. It is then parsed through a TypeToken so that Gson keeps MerchantInfo
                    // as the element type.
                    String list = JsonUtils.getString(data, "list");
                    List<MerchantInfo> merchantInfo = GsonUtils.fromJson(list, new TypeToken<List<MerchantInfo>>() {}.getType());
                    // A null parse result is replaced by an empty list, so a successful response
                    // with no parsable list still delivers one value instead of none.
                    if (merchantInfo != null) {
                        emitter.onNext(merchantInfo);
                    } else {
                        emitter.onNext(new ArrayList<>());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }

    @Override
    public Observable<SignProtocolInfo> getSignaturePdf(String psamId) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("psamId", psamId);
            jsonObject.put("functionName", "getSignaturePdf");
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            NetworkManger.getInstance().postRequest("getSignaturePdf", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("onSuccess","data:" + data);

                    SignProtocolInfo signProtocolInfo = GsonUtils.fromJson(data, SignProtocolInfo.class);
                    // The info is emitted only when it parsed and its list has at least one entry.
                    // For example, a response whose list is [] or absent completes the stream with
                    // nothing emitted.
                    if (signProtocolInfo != null  &&
                            signProtocolInfo.getList() != null &&
                            signProtocolInfo.getList().size() > 0){
                        emitter.onNext(signProtocolInfo);
                    }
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
