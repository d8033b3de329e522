package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.BuyVipContract;
import com.gallatix.easypay.main.model.BuyVipModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for buying and cancelling a VIP order. The fields are named mBusiness* but hold the
 * VIP model and view.
 */
public class BuyVipPresenter implements BuyVipContract.Presenter{
    private BuyVipModel mBusinessModel;
    private BuyVipContract.View mBusinessView;
    private CompositeDisposable mCompositeDisposable;

    public BuyVipPresenter(BuyVipModel mBusinessModel, BuyVipContract.View mBusinessView) {
        this.mBusinessModel = mBusinessModel;
        this.mBusinessView = mBusinessView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mBusinessView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * dismissLoading is called only when the purchase stream completes. Errors go to showError
     * alone.
     */
    @Override
    public void vipBuy(String payAmount, String orderNo) {
        mCompositeDisposable.add(mBusinessModel.vipBuy(payAmount,orderNo)
                .subscribe(
                        result -> mBusinessView.vipBuySuccess(result),
                        throwable -> mBusinessView.showError(throwable.getMessage()),
                () -> mBusinessView.dismissLoading()
        ));
    }

    /**
     * Cancels the order identified by sn; the result is handed to the view's vipBuyCancel.
     */
    @Override
    public void VipBuyCancel(String sn) {
        mCompositeDisposable.add(mBusinessModel.vipBuyCancel(sn)
                .subscribe(
                        result -> mBusinessView.vipBuyCancel(result),
                        throwable -> mBusinessView.showError(throwable.getMessage()),
                        () -> mBusinessView.dismissLoading()
                ));

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
