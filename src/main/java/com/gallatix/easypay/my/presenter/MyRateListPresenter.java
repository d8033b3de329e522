/*
 * Presenter for the merchant rate list. getMyRateList fetches the rates through the rate model's
 * merchantRateShow call and forwards them to the view. A loading indicator is shown around the
 * request, and unSubscribe cancels whatever is still pending.
 */
package com.gallatix.easypay.my.presenter;

import com.gallatix.easypay.main.contract.MyRateListContract;
import com.gallatix.easypay.main.model.RateModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description: 费率列表 Presenter
 */
public class MyRateListPresenter implements MyRateListContract.Presenter {

    /**
     * RateModel
     */
    private RateModel mRateModel;
    /**
     * MyRateListContract.View
     */
    private MyRateListContract.View mMyRateListView;

    /**
     * CompositeDisposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * MyRateListPresenter
     *
     * @param rateModel RateModel
     * @param myRateListView MyRateListContract.View
     */
    public MyRateListPresenter(RateModel rateModel, MyRateListContract.View myRateListView) {
        this.mRateModel = rateModel;
        this.mMyRateListView = myRateListView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mMyRateListView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getMyRateList() {
        // Completion hides the loading indicator, but the error callback only reports the message,
        // so loading stays visible after a failure.
        mCompositeDisposable.add(mRateModel.merchantRateShow()
                .subscribe(reteListInfo -> mMyRateListView.getMyRateListSuccess(reteListInfo),
                        throwable -> mMyRateListView.showError(throwable.getMessage()),
                        () ->mMyRateListView.dismissLoading(),
                        disposable -> mMyRateListView.showLoading()));
    }

}
