/*
 * Runs a bank card check and bank card image uploads for a view. superAuth sends name, identity,
 * card number and mobile to FourEleAuthModel with a fixed leading code. Both uploadBankCard
 * overloads send a fixed code to UploadImageModel and report to uploadBankCardSuccess, so the view
 * cannot tell which overload produced a result. None of these calls shows a loading indicator, and
 * all Disposables go into one CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.main.contract.SuperAuthContract;
import com.gallatix.easypay.main.model.FourEleAuthModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

public class SuperAuthPresenter implements SuperAuthContract.Presenter {
    private FourEleAuthModel mFourEleAuthModel;
    private UploadImageModel mUploadImageModel;
    private SuperAuthContract.View mSuperAuthView;
    private CompositeDisposable mCompositeDisposable;

    public SuperAuthPresenter(UploadImageModel mUploadImageModel,FourEleAuthModel mFourEleAuthModel, SuperAuthContract.View mSuperAuthView) {
        this.mUploadImageModel = mUploadImageModel;
        this.mFourEleAuthModel = mFourEleAuthModel;
        this.mSuperAuthView = mSuperAuthView;
        mCompositeDisposable = new CompositeDisposable();
        mSuperAuthView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void superAuth(String name,String identity,String creditCard,String mobile) {
        // Failures reach showError with the throwable's message; there is no completion callback,
        // so the view gets only a success or an error.
        mCompositeDisposable.add(mFourEleAuthModel.bankCdFourEleAuth("01",name, identity, creditCard, mobile)
                .subscribe(result-> mSuperAuthView.superAuthSuccess(result),throwable-> mSuperAuthView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadBankCard(byte[] bytes, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // Both overloads pass the same code 5001; this one sends only the image bytes and the
        // progress callback.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("5001",bytes,uiProgressResponseCallBack)
                .subscribe(result-> mSuperAuthView.uploadBankCardSuccess(result),throwable -> mSuperAuthView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadBankCard(String name, String identity, String creditCard, byte[] bytes, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // This overload also sends name, identity and creditCard along with the image bytes.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("5001",name,identity,creditCard,bytes,uiProgressResponseCallBack)
                .subscribe(result-> mSuperAuthView.uploadBankCardSuccess(result),throwable -> mSuperAuthView.showError(throwable.getMessage())));
    }
}
