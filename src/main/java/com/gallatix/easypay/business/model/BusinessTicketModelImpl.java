/*
 * Fetches a receipt by bill number with a showTransReceipt POST and parses the whole reply body
 * into a BusinessTicketBean through Gson. The request runs on each subscription to the returned
 * Observable. The callback then emits the bean and completes, or errors with the server message.
 */
package com.gallatix.easypay.business.model;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.BusinessTicketBean;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BusinessTicketModelImpl implements BusinessTicketModel {

    private static BusinessTicketModelImpl INSTANCE;
    public static BusinessTicketModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BusinessTicketModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<BusinessTicketBean> getBusineeTicket(String billNo) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("billNo", billNo);
            NetworkManger.getInstance().postRequest("showTransReceipt", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String success) {
                    BusinessTicketBean businessTicketBean = GsonUtils.fromJson(success, BusinessTicketBean.class);
                    // If the reply parses to null, nothing is emitted, but the stream still
                    // completes, so the view only sees loading dismissed.
                    if (businessTicketBean != null) {
                        emitter.onNext(businessTicketBean);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String code, String msg) {
                    // Only msg is passed on as the Throwable's message; code is dropped.
                    emitter.onError(new Throwable(msg));
                }
            });
        });
    }
}
