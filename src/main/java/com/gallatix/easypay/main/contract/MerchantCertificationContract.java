/*
 * Pairs a Presenter that uploads five merchant images, each as bytes with a progress callback, and
 * submits merchant details as a JSONObject, with a View taking each uploaded image URL and the
 * submit result.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import org.json.JSONObject;

public interface MerchantCertificationContract {

    interface View extends BaseView<Presenter>{

        void uploadBusinessLicenseSuccess(String imageUrl);

        void uploadDoorImageSuccess(String imageUrl);

        void uploadCheckStandSuccess(String imageUrl);

        /**
         * Unlike the other four upload callbacks, this one has no Success suffix. It shares its
         * name with the Presenter upload method but takes a URL string.
         */
        void uploadOpeningLicence(String imageUrl);

        void uploadManageLocationSuccess(String imageUrl);

        void addMerchantInfoSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void uploadBusinessLicense(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack);

        void uploadDoorImage(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack);

        void uploadCheckStand(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack);

        void uploadOpeningLicence(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack);

        void uploadManageLocation(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack);

        void addMerchantInfo(JSONObject jsonObject);
    }

}
