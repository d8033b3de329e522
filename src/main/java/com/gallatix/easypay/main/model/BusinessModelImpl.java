/*
 * Wraps two transaction requests as cold RxJava Observables that post a JSON body through the
 * shared network manager and complete after at most one value. Each body carries the global login
 * id under both the loginID and loginId keys, plus the function name. The home-data request reads
 * only the totalAmt field by hand and wraps it in a new bean. The list request parses the whole
 * response with Gson. A failure callback becomes an error holding the server message.
 */
package com.gallatix.easypay.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.BusinessInfo;
import com.gallatix.easypay.common.bean.BusinessTopInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BusinessModelImpl implements BusinessModel {

    private static BusinessModelImpl INSTANCE;

    private BusinessModelImpl() {
    }

    /**
     * Builds the single instance on the first call and returns it on each later call.
     */
    public static BusinessModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BusinessModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<BusinessTopInfo> getTransHomeData(String psamCode) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            jsonObject.put("functionName", "getTransHomeData");
            jsonObject.put("psamCode", psamCode);
            NetworkManger.getInstance().postRequest("getTransHomeData", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    Log.d("BusinessTopInfo","data:" + data);
                    // If the response is not JSON or has no totalAmt key, the JSONException from
                    // getString is caught here; nothing is emitted and the stream still completes.
                    try{
                        JSONObject jsonData = new JSONObject(data);
                        String totalAmt =jsonData.getString("totalAmt");
                        Log.d("BusinessTopInfo","data:--" + totalAmt);
                        // An empty totalAmt also yields no value. Only totalAmt is copied, so the
                        // other fields of the new BusinessTopInfo keep their defaults.
                        if (!TextUtils.isEmpty(totalAmt)){
                            BusinessTopInfo businessTopInfo = new BusinessTopInfo();
                            businessTopInfo.setTotalAmt(totalAmt);
                            emitter.onNext(businessTopInfo);
                        }
                    }catch (Exception e){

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
    public Observable<BusinessInfo> getTransList(int pageNum, String startDate, String endDate) {
        return Observable.create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginID", GlobalData.getInstance().getLoginId());
            jsonObject.put("loginId", GlobalData.getInstance().getLoginId());
            jsonObject.put("functionName", "getTransList");
            jsonObject.put("memberCode", GlobalData.getInstance().getMemberCode());
            // pageNum is sent as text; for example, page 2 goes out as "2".
            jsonObject.put("pageNum", String.valueOf(pageNum));
            // startDate and endDate are passed through unchanged, and no format check happens
            // here.
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            NetworkManger.getInstance().postRequest("getTransList", jsonObject, new HttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    BusinessInfo businessInfo = GsonUtils.fromJson(data, BusinessInfo.class);
                    // A null parse result completes the stream without a value, so the subscriber
                    // receives no list at all rather than an empty one.
                    if (businessInfo != null){
                        emitter.onNext(businessInfo);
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
