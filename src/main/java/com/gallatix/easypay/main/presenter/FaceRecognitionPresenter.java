/*
 * Uploads a captured face image and submits certification data, using UploadImageModel for the
 * image and RealNameModel for the certification. Each call subscribes independently and reports
 * success or the error message to the view. Nothing here chains the upload to addCertification, so
 * the order of the two calls is up to the caller. Subscriptions share one CompositeDisposable that
 * unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.main.contract.FaceRecognitionContract;
import com.gallatix.easypay.main.model.RealNameModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class FaceRecognitionPresenter implements FaceRecognitionContract.Presenter {
    private UploadImageModel mUploadImageModel;
    private RealNameModel mRealNameModel;
    private FaceRecognitionContract.View mFaceRecognitionView;
    private CompositeDisposable mCompositeDisposable;

    public FaceRecognitionPresenter(UploadImageModel uploadImageModel, RealNameModel realNameModel,
                                    FaceRecognitionContract.View faceRecognitionView) {
        mUploadImageModel = uploadImageModel;
        mRealNameModel = realNameModel;
        mFaceRecognitionView = faceRecognitionView;
        mCompositeDisposable = new CompositeDisposable();

        mFaceRecognitionView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void uploadFaceImage(byte[] faceImageByte, UIProgressResponseCallBack callBack) {
        // Sends the bytes with the fixed type code "2004"; upload progress goes to callBack, and
        // the model's result reaches uploadFaceImageSuccess.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2004", faceImageByte,
                callBack)
                .subscribe(
                        s -> mFaceRecognitionView.uploadFaceImageSuccess(s),
                        throwable -> mFaceRecognitionView.showError(throwable.getMessage())
                ));
    }

    @Override
    public void addCertification(JSONObject jsonObject) {
        // jsonObject is passed to the model as given; this presenter neither adds nor checks any
        // fields.
        mCompositeDisposable.add(mRealNameModel.addCertification(jsonObject)
                .subscribe(
                        result -> mFaceRecognitionView.addCertificationSuccess(result),
                        throwable -> mFaceRecognitionView.showError(throwable.getMessage())
                ));
    }
}
