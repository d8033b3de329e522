package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.BuyVipContract;
import com.gallatix.easypay.main.model.BuyVipModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for buying and cancelling a VIP order.
 */
public class BuyVipPresenter implements BuyVipContract.Presenter{
    private BuyVipModel mBuyVipModel;
    private BuyVipContract.View mBuyVipView;
    private CompositeDisposable mCompositeDisposable;

    public BuyVipPresenter(BuyVipModel mBuyVipModel, BuyVipContract.View mBuyVipView) {
        this.mBuyVipModel = mBuyVipModel;
        this.mBuyVipView = mBuyVipView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mBuyVipView.setPresenter(this);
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
        mCompositeDisposable.add(mBuyVipModel.vipBuy(payAmount,orderNo)
                .subscribe(
                        result -> mBuyVipView.vipBuySuccess(result),
                        throwable -> mBuyVipView.showError(throwable.getMessage()),
                () -> mBuyVipView.dismissLoading()
        ));
    }

    /**
     * Cancels the order identified by sn; the result is handed to the view's vipBuyCancel.
     */
    @Override
    public void VipBuyCancel(String sn) {
        mCompositeDisposable.add(mBuyVipModel.vipBuyCancel(sn)
                .subscribe(
                        result -> mBuyVipView.vipBuyCancel(result),
                        throwable -> mBuyVipView.showError(throwable.getMessage()),
                        () -> mBuyVipView.dismissLoading()
                ));

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
