/*
 * Backs the card requests by wrapping each NetworkManger POST in an Observable. Every method
 * builds a JSONObject of parameters, reading the login ID from GlobalData where the request needs
 * it. It then turns the HttpCallBack into emitter calls: on success a parsed value followed by
 * completion, on failure an error carrying the server message. One shared instance serves all
 * callers.
 */
package com.gallatix.easypay.my.model;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.gallatix.easypay.common.bean.BankListBean;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.QueryBankBean;
import com.gallatix.easypay.common.bean.UserBankListInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

import org.json.JSONObject;

public class AddCardModelImpl implements AddCardModel {
    /**
     * Created on the first getInstance call and then reused; the class holds no other fields, so
     * every caller shares the same stateless object.
     */
    private static AddCardModelImpl INSTANCE = null;

    private AddCardModelImpl() {
    }

    public static AddCardModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AddCardModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> addBankCard(String cardHolder, String cardNo, String bankCode, String bankType) {
        // Observable.create defers this body, so the parameters are built and the request is
        // posted on each subscription. Subscribing twice posts the card twice.
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            params.put("cardNo", cardNo);
            params.put("cardHolder", cardHolder);
            // The server field names differ from the Java parameters: the bank code goes out as
            // orgNo and bankType as isChange.
            params.put("orgNo", bankCode);
            params.put("isChange", bankType);
            // The login ID is sent under both key spellings, loginID and loginId.
            params.put("loginID", GlobalData.getInstance().getLoginId());
            params.put("loginId", GlobalData.getInstance().getLoginId());
            NetworkManger.getInstance().postRequest("addBankCard", params, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Only the response's result field reaches subscribers; the rest of the body
                    // is dropped.
                    String result = JsonUtils.getString(data, "result");
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(String errorCode, String message) {
                    // The error code is not carried over, so subscribers see only the message
                    // inside a plain Throwable.
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }

    @Override
    public Observable<QueryBankBean> queryBankByCardNo(String cardStr) {
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            params.put("cardNo", cardStr);
            params.put("functionName", "queryBankByCardNo");
            NetworkManger.getInstance().postRequest("queryBankByCardNo", params, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("queryBankByCardNo", "data:" + data);
                    // The whole response body is parsed into QueryBankBean, and the raw body is
                    // logged under the tag queryBankByCardNo.
                    QueryBankBean queryBankBean = GsonUtils.fromJson(data, QueryBankBean.class);
                    emitter.onNext(queryBankBean);
                    emitter.onComplete();
                }

                @Override
                public void onError(String errorCode, String message) {
                    emitter.onError(new Throwable(message));
                }
            });
        });
    }

    @Override
    public Observable<List<CardInfo>> getBankCardList() {
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            params.put("loginID", GlobalData.getInstance().getLoginId());
            params.put("loginId", GlobalData.getInstance().getLoginId());
            params.put("functionName", "userBankCardList");
            NetworkManger.getInstance().postRequest("userBankCardList", params, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    String userBankCardList = JsonUtils.getString(data, "bankCardList");
                    // The card lists come from parsing the full body into UserBankListInfo.
                    UserBankListInfo cardInfo = GsonUtils.fromJson(data, UserBankListInfo.class);
                    List<CardInfo> cardInfoList = new ArrayList<>();
                    // If parsing yields null, the Observable completes without emitting, so the
                    // subscriber gets neither a list nor an error.
                    if (cardInfo != null) {
                        // bound cards first, then cards still under review
                        cardInfoList.addAll(cardInfo.getBankCardList());
                        // The two lists are concatenated in order. For example, two bound cards
                        // and one under review give a three-item list with the review card last.
                        // addAll needs both lists non-null whenever the info object exists.
                        cardInfoList.addAll(cardInfo.getAuditBankCardList());
                        emitter.onNext(cardInfoList);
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

    @Override
    public Observable<BankListBean> getBankList(String bankType) {
        return Observable.create(emitter -> {
            JSONObject params = new JSONObject();
            params.put("loginID", GlobalData.getInstance().getLoginId());
            params.put("loginId", GlobalData.getInstance().getLoginId());
            params.put("functionName", "getBankList");
            params.put("bankType", bankType);
            NetworkManger.getInstance().postRequest("getBankList", params, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("getBankList", "getBankList-->data:" + data);
                    BankListBean bankListBean = GsonUtils.fromJson(data, BankListBean.class);
                    // As with the card list, a null parse result ends in completion with no value.
                    if (bankListBean != null) {
                        emitter.onNext(bankListBean);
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
