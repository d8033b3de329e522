/*
 * Requests the real-name audit result from CheckInfoModel and shows it in the view, with a loading
 * state while the request is pending. The single subscription sits in a CompositeDisposable that
 * unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.CheckRealNameContract;
import com.gallatix.easypay.main.model.CheckInfoModel;

import io.reactivex.disposables.CompositeDisposable;

public class CheckRealNamePresenter implements CheckRealNameContract.Presenter {
    private CheckInfoModel mCheckInfoModel;
    private CheckRealNameContract.View mCheckRealNameView;
    private CompositeDisposable mCompositeDisposable;

    public CheckRealNamePresenter(CheckInfoModel checkInfoModel, CheckRealNameContract.View checkRealNameView) {
        mCheckInfoModel = checkInfoModel;
        mCheckRealNameView = checkRealNameView;
        mCompositeDisposable = new CompositeDisposable();
        mCheckRealNameView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getAuditResult() {
        // The fourth callback runs on subscription, before any result, to show loading; completion
        // dismisses it, and an error only reports its message.
        mCompositeDisposable.add(mCheckInfoModel.getAuditResult()
                .subscribe(result -> {
                            mCheckRealNameView.getAuditResult(result);
                        }
                        , throwable -> {
                            mCheckRealNameView.showError(throwable.getMessage());
                        }
                        , () -> {
                            mCheckRealNameView.dismissLoading();
                        }, disposable -> {
                            mCheckRealNameView.showLoading();
                        }));
    }
}
