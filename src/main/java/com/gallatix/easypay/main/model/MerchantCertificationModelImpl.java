/*
 * Submits merchant certification details and reads back settlement and identity details, each as a
 * single-request RxJava stream run at subscription. Submission adds the session fields to a
 * caller-supplied JSON object and reports the reply's "result" field. Reading maps the server's
 * BussInfo reply field by field into a BossInfo for the caller. Errors carry the server message
 * only.
 */
package com.gallatix.easypay.main.model;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.gallatix.easypay.common.bean.BossInfo;
import com.gallatix.easypay.common.bean.BussInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * description：商户认证
 */
public class MerchantCertificationModelImpl implements MerchantCertificationModel {
    private static MerchantCertificationModelImpl INSTANCE;
    private MerchantCertificationModelImpl() {
    }
    public static MerchantCertificationModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MerchantCertificationModelImpl();
        }
        return INSTANCE;
    }


    @Override
    public Observable<String> addMerchantInfo(JSONObject object) {
        return Observable.create(emitter -> {
            // The caller's own JSONObject is modified: memberCode and loginID are added to it,
            // replacing any existing values under those keys. Each resubscription repeats this
            // before posting.
            object.put("memberCode", GlobalData.getInstance().getMemberCode());
            object.put("loginID", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("addMerchantInfo", object, new HttpCallBack() {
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
    public Observable<BossInfo> getMerchantInfo() {
        return Observable.create(emitter -> {
            JSONObject object = new JSONObject();
            object.put("loginID", GlobalData.getInstance().getLoginId());
            // The login id is sent under both key spellings with the same value.
            object.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("QuerySettleCardInfoAndRealInfo", object, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Field names differ between the beans: settleName becomes cardHostName,
                    // settleCard becomes cardNo, mobile becomes loginId and cardType becomes
                    // memberType.
                    BussInfo bussInfo = new Gson().fromJson(data, BussInfo.class);
                    // A null parse result completes the stream with no item.
                    if (bussInfo != null) {
                        BossInfo bossInfo = new BossInfo();
                        bossInfo.setCardHostName(bussInfo.getSettleName());
                        bossInfo.setIdentity(bussInfo.getIdentityNo());
                        bossInfo.setCardNo(bussInfo.getSettleCard());
                        bossInfo.setLoginId(bussInfo.getMobile());
                        bossInfo.setRealName(bussInfo.getRealName());
                        bossInfo.setMemberType(bussInfo.getCardType());
                        emitter.onNext(bossInfo);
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
