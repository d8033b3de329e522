/*
 * Pairs a Presenter that uploads the front and back ID card images as bytes with a progress
 * callback, checks an ID card number and submits a certification JSONObject, with a View taking
 * each image URL and result string.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import org.json.JSONObject;

public interface RealNameContract {

    interface View extends BaseView<Presenter>{

        void uploadIdCardFrontSuccess(String imageUrl);

        void uploadIdCardBackSuccess(String imageUrl);

        void validIdCardNoSuccess(String result);

        void addCertificationSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void uploadIdCardFront(byte[] data, UIProgressResponseCallBack responseCallBack);

        void uploadIdCardBack(byte[] data, UIProgressResponseCallBack responseCallBack);

        /**
         * authChannel comes before idCardNo. Both are Strings, so a swapped call still compiles.
         */
        void validIdCardNo(String authChannel, String idCardNo);

        /**
         * This contract does not fix the JSONObject fields, and the compiler checks none of them.
         */
        void addCertification(JSONObject jsonObject);
    }

}
