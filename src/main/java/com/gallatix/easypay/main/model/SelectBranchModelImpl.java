/*
 * Fetches a bank's branch list for a province and city as an RxJava Observable. It does this by
 * posting a JSON request through the shared NetworkManger and adapting that callback to the
 * emitter. The class is a lazily created singleton reached through getInstance. Each subscription
 * builds and posts its own request: onSuccess emits one list and completes, and onError ends the
 * stream with the server's message.
 */
package com.gallatix.easypay.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.common.bean.BankBrankList;
import com.gallatix.easypay.common.bean.BrankList;
import com.gallatix.easypay.common.network.HttpCallBack;
import com.gallatix.easypay.common.network.NetworkManger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectBranchModelImpl implements SelectBranchModel{
    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static SelectBranchModelImpl INSTANCE;
    private SelectBranchModelImpl(){}

    public static SelectBranchModelImpl getInstance(){
        if (INSTANCE==null){
            INSTANCE=new SelectBranchModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<BankBrankList>> getBankBranchList(String provinceCode, String cityCode,
                                                             String bankCode) {
        // Nothing is sent until something subscribes; an exception thrown inside this lambda, such
        // as a JSONException from put, is delivered to the subscriber's onError by
        // Observable.create.
        return Observable.create(emitter -> {
            JSONObject jsonObject=new JSONObject();
            // The request body uses the keys provinceId, cityId and bankId; a null code makes
            // JSONObject.put remove that key instead of sending a null value.
            jsonObject.put("provinceId",provinceCode);
            jsonObject.put("cityId",cityCode);
            Log.d("getBankBranchList","bankId:"+bankCode);
            jsonObject.put("bankId", bankCode);

            NetworkManger.getInstance().postRequest("getBankBranchList", jsonObject,
                    new HttpCallBack() {
                @Override
                public void onSuccess(String jsonStr) {

                    // A non-empty body is parsed into BrankList and its branch list is emitted
                    // once, an empty list when there is none (RxJava refuses null). The stream
                    // then completes.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        BrankList brankList =
                                GsonUtils.fromJson(jsonStr,BrankList.class);
                        emitter.onNext(brankList.getBankBranchList() != null ? brankList.getBankBranchList() : new ArrayList<>());

                    } else {
                        emitter.onNext(new ArrayList<>());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(String type, String message) {
                    // Only the message string is kept and type is discarded, so subscribers get a
                    // plain Throwable whose getMessage is the server's text.
                    emitter.onError(new Throwable(message));
                }
            });

        });
    }


}
