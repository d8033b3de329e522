/*
 * Runs the bank-card four-element check and the bank-card photo upload, using FourEleAuthModel for
 * the check and UploadImageModel for the image. Both uploadBankCard overloads send the type code
 * "7001" and report to the same uploadBankCardSuccess, so the view cannot tell them apart by
 * callback. Every subscription goes into one CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.main.contract.FourEleAuthContract;
import com.gallatix.easypay.main.model.FourEleAuthModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

public class FourEleAuthPresenter implements FourEleAuthContract.Presenter {
    private UploadImageModel mUploadImageModel;
    private FourEleAuthModel mFourEleAuthModel;
    private FourEleAuthContract.View mFourEleAuthView;
    private CompositeDisposable mCompositeDisposable;

    public FourEleAuthPresenter(UploadImageModel uploadImageModel, FourEleAuthModel fourEleAuthModel
            , FourEleAuthContract.View fourEleAuthView) {
        mUploadImageModel = uploadImageModel;
        mFourEleAuthModel = fourEleAuthModel;
        mFourEleAuthView = fourEleAuthView;

        mCompositeDisposable = new CompositeDisposable();
        mFourEleAuthView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void fourEleAuth(String imageType, String name, String identity, String creditCard,
                            String mobile) {
        // The model receives imageType, then the fixed value "02", then name, identity, creditCard
        // and mobile; this order must match bankCdFourEleAuth's parameters, since all of them are
        // Strings and a swap would not fail to compile.
        mCompositeDisposable.add(mFourEleAuthModel.bankCdFourEleAuth(imageType,"02",name,
                identity, creditCard, mobile)
                .subscribe(result -> {
                        mFourEleAuthView.fourEleAuthSuccess(result);
                }, throwable -> {
                        mFourEleAuthView.showError(throwable.getMessage());
                }, () -> {
                        mFourEleAuthView.dismissLoading();
                }, disposable -> {
                        mFourEleAuthView.showLoading();
                }));
    }

    @Override
    public void uploadBankCard(byte[] imageData,UIProgressResponseCallBack callBack) {
        // Sends only the image bytes; progress goes to callBack, and failures reach showError with
        // no loading state involved.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("7001",imageData,callBack)
                        .subscribe(result -> {
                                    mFourEleAuthView.uploadBankCardSuccess(result);
                                }
                                , throwable -> {
                                    mFourEleAuthView.showError(throwable.getMessage());
                                }));
    }

    /**
     * This overload also passes the name, ID number and card number with the raw bytes to the
     * model. Progress goes to callBack.
     */
    @Override
    public void uploadBankCard(String name, String identity, String creditCard,
                               byte[] imageData, UIProgressResponseCallBack callBack) {
        // Uses the same "7001" code as the bytes-only overload, with the extra fields placed
        // between the code and the bytes.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("7001",name,
                identity,creditCard, imageData,callBack)
                .subscribe(result -> {
                            mFourEleAuthView.uploadBankCardSuccess(result);
                        }
                        , throwable -> {
                            mFourEleAuthView.showError(throwable.getMessage());
                        }));
    }
}
