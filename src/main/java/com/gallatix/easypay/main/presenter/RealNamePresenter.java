/*
 * Runs the real-name steps for a view: it uploads two images through UploadImageModel, then
 * validates an ID card number and submits a certification through RealNameModel. Each call
 * subscribes at once and records its Disposable in a shared CompositeDisposable, which unSubscribe
 * clears. The presenter does not enforce any order between these steps. The two uploads report
 * progress through the caller's UIProgressResponseCallBack and show no loading indicator. The two
 * RealNameModel calls show loading on subscribe and dismiss it on completion.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.main.contract.RealNameContract;
import com.gallatix.easypay.main.model.RealNameModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class RealNamePresenter implements RealNameContract.Presenter {
    private UploadImageModel mUploadImageModel;
    private RealNameModel mRealNameModel;
    private RealNameContract.View mRealNameView;
    private CompositeDisposable mCompositeDisposable;

    public RealNamePresenter(UploadImageModel mUploadImageModel, RealNameModel mRealNameModel, RealNameContract.View mRealNameView) {
        this.mUploadImageModel = mUploadImageModel;
        this.mRealNameModel = mRealNameModel;
        this.mRealNameView = mRealNameView;
        this.mCompositeDisposable = new CompositeDisposable();
        mRealNameView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void uploadIdCardFront(byte[] bytes, UIProgressResponseCallBack listener) {
        // The front and back uploads differ only in the fixed code passed first (2001 here, 2002
        // for the back) and in which success callback receives the result.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2001",bytes,listener)
                .subscribe(result-> {
                    mRealNameView.uploadIdCardFrontSuccess(result);
                },throwable -> {
                    mRealNameView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void uploadIdCardBack(byte[] bytes, UIProgressResponseCallBack listener) {
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2002",bytes,listener)
                .subscribe(result-> {
                    mRealNameView.uploadIdCardBackSuccess(result);
                },throwable -> {
                    mRealNameView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void validIdCardNo(String authChannel, String idCardNo) {
        // No input checks happen here; both strings go to the model exactly as the caller gives
        // them.
        mCompositeDisposable.add(mRealNameModel.validIdCardNo(authChannel,idCardNo)
                .subscribe(result-> {
                    mRealNameView.validIdCardNoSuccess(result);
                },throwable -> {
                    mRealNameView.showError(throwable.getMessage());
                },() ->mRealNameView.dismissLoading(),disposable -> mRealNameView.showLoading()));
    }

    @Override
    public void addCertification(JSONObject jsonObject) {
        // The JSONObject is handed to the model as the caller built it; the presenter neither
        // reads nor checks its fields.
        mCompositeDisposable.add(mRealNameModel.addCertification(jsonObject)
                .subscribe(result-> {
                    mRealNameView.addCertificationSuccess(result);
                },throwable -> {
                    mRealNameView.showError(throwable.getMessage());
                },() ->mRealNameView.dismissLoading(),disposable -> mRealNameView.showLoading()));
    }
}
