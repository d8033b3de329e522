/*
 * Pairs a Presenter that uploads face image bytes, reporting progress through a
 * UIProgressResponseCallBack, and submits a certification JSONObject, with a View taking the image
 * URL and certification result.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import org.json.JSONObject;

public interface FaceRecognitionContract {

    interface View extends BaseView<Presenter>{

        void uploadFaceImageSuccess(String imageUrl);

        void addCertificationSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void uploadFaceImage(byte[] data, UIProgressResponseCallBack responseCallBack);

        void addCertification(JSONObject jsonObject);
    }

}
