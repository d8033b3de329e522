/*
 * Submits merchant certification data and uploads its supporting images. addMerchantInfo passes a
 * caller-built JSON body to the certification model. Each of the five upload methods sends image
 * bytes through the shared upload model with its own fixed type code and reports success to a
 * matching view callback. None of these requests toggles the loading indicator, so the view learns
 * of upload progress only through the UIProgressResponseCallBack it passes in. All subscriptions
 * sit in one CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.main.contract.MerchantCertificationContract;
import com.gallatix.easypay.main.model.MerchantCertificationModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

/**
 * Description: 商户认证页面Presenter
 */

public class MerchantCertificationPresenter implements MerchantCertificationContract.Presenter {
    private MerchantCertificationModel mMerchantCertificationModel;
    private UploadImageModel mUploadImageModel;
    private MerchantCertificationContract.View mMerchantCertificationView;
    /**
     * Tracks the submission and every upload. Clearing it in unSubscribe stops their results and
     * errors from reaching the view.
     */
    private CompositeDisposable mCompositeDisposable;

    public MerchantCertificationPresenter(MerchantCertificationModel merchantCertificationModel, UploadImageModel uploadImageModel, MerchantCertificationContract.View merchantCertificationView) {
        this.mMerchantCertificationModel = merchantCertificationModel;
        this.mUploadImageModel = uploadImageModel;
        this.mMerchantCertificationView = merchantCertificationView;
        mCompositeDisposable = new CompositeDisposable();
        mMerchantCertificationView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void addMerchantInfo(JSONObject jsonObject) {
        // The body is sent exactly as the caller built it. Errors go to showError, and no
        // completion handler is attached.
        mCompositeDisposable.add(mMerchantCertificationModel.addMerchantInfo(jsonObject)
                .subscribe(result -> mMerchantCertificationView.addMerchantInfoSuccess(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadBusinessLicense(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // The upload methods differ only in the type code passed to uploadImage and the view
        // callback they report to. Adding another image kind means a new code and a new callback
        // here.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2005", data, uiProgressResponseCallBack)
                .subscribe(result -> mMerchantCertificationView.uploadBusinessLicenseSuccess(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadManageLocation(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // The byte array and the progress callback go to the model as they are; the presenter
        // never reads the image data.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2006", data, uiProgressResponseCallBack)
                .subscribe(result -> mMerchantCertificationView.uploadManageLocationSuccess(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadDoorImage(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2007", data, uiProgressResponseCallBack)
                .subscribe(result -> mMerchantCertificationView.uploadDoorImageSuccess(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadCheckStand(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2008", data, uiProgressResponseCallBack)
                .subscribe(result -> mMerchantCertificationView.uploadCheckStandSuccess(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadOpeningLicence(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // This one reports through uploadOpeningLicence, without the Success suffix that the other
        // upload callbacks use.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("2009", data, uiProgressResponseCallBack)
                .subscribe(result -> mMerchantCertificationView.uploadOpeningLicence(result),
                        throwable -> mMerchantCertificationView.showError(throwable.getMessage())));
    }
}
