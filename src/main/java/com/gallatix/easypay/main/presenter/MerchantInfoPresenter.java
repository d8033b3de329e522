/*
 * Fetches the merchant's details through the certification model and hands them to the merchant
 * info view, with a loading indicator shown while the request is open. unSubscribe clears the
 * CompositeDisposable that holds the request.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.MerchantInfoContract;
import com.gallatix.easypay.main.model.MerchantCertificationModel;

import io.reactivex.disposables.CompositeDisposable;

public class MerchantInfoPresenter implements MerchantInfoContract.Presenter {
    private MerchantCertificationModel mMerchantCertificationModel;
    private MerchantInfoContract.View mMerchantInfoView;
    private CompositeDisposable mCompositeDisposable;

    public MerchantInfoPresenter(MerchantCertificationModel merchantCertificationModel, MerchantInfoContract.View merchantInfoView) {
        this.mMerchantCertificationModel = merchantCertificationModel;
        this.mMerchantInfoView = merchantInfoView;
        mCompositeDisposable = new CompositeDisposable();
        mMerchantInfoView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getMerchantInfo() {
        // showLoading fires on subscription and dismissLoading on completion; on error only
        // showError is called. Calling this again starts a second, independent request alongside
        // any still running.
        mCompositeDisposable.add(mMerchantCertificationModel.getMerchantInfo()
                .subscribe(merchantInfo -> mMerchantInfoView.getMerchantInfoSuccess(merchantInfo),
                        throwable -> mMerchantInfoView.showError(throwable.getMessage()),
                        () -> mMerchantInfoView.dismissLoading(),
                        disposable -> mMerchantInfoView.showLoading()));
    }
}
