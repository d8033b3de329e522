/*
 * Sends purchase and cancellation requests through BuyVipModel and reports each result or error
 * message to the view. Subscriptions are held in one CompositeDisposable cleared by unSubscribe.
 * The constructor registers the presenter with the view.
 */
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

    @Override
    public void vipBuy(String vipTemplateId, String activeType) {
        // vipTemplateId and activeType pass straight to the model; the result goes to
        // vipBuySuccess, and dismissLoading runs on completion but not on error.
        mCompositeDisposable.add(mBuyVipModel.vipBuy(vipTemplateId,activeType)
                .subscribe(
                        result -> mBuyVipView.vipBuySuccess(result),
                        throwable -> mBuyVipView.showError(throwable.getMessage()),
                () -> mBuyVipView.dismissLoading()
        ));
    }

    /**
     * Cancels the purchase of activeType; the result is handed to the view's vipBuyCancel.
     */
    @Override
    public void VipBuyCancel(String activeType) {
        // Unlike vipBuy, only activeType is sent to identify what to cancel.
        mCompositeDisposable.add(mBuyVipModel.vipBuyCancel(activeType)
                .subscribe(
                        result -> mBuyVipView.vipBuyCancel(result),
                        throwable -> mBuyVipView.showError(throwable.getMessage()),
                        () -> mBuyVipView.dismissLoading()
                ));

    }

    @Override
    public void unSubscribe() {
        // Clears rather than disposes, so vipBuy or VipBuyCancel can still be called afterwards.
        mCompositeDisposable.clear();
    }
}
