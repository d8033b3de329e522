/*
 * Presenter for the bank card list screen. It reuses the add-card model to fetch the card list and
 * passes it, or the error message, to the view. Requests live in one CompositeDisposable that
 * unSubscribe clears.
 */
package com.gallatix.easypay.my.presenter;

import com.gallatix.easypay.my.contract.MyCardContract;
import com.gallatix.easypay.my.model.AddCardModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description: 我的银行卡
 */
public class MyCardPresenter implements MyCardContract.Presenter {
    /**
     * AddCardModel
     */
    private AddCardModel mAddCardModel;
    /**
     * MyCardView
     */
    private MyCardContract.View mMyCardView;
    /**
     * CompositeDisposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * MyCardPresenter
     *
     * @param addCardModel AddCardModel
     * @param myCardView MyCardContract.View
     */
    public MyCardPresenter(AddCardModel addCardModel, MyCardContract.View myCardView) {
        this.mAddCardModel = addCardModel;
        this.mMyCardView = myCardView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mMyCardView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void getBankCardList() {
        // Loading is shown on subscribe and dismissed on completion; on error only the message
        // goes to the view, through showError.
        mCompositeDisposable.add(mAddCardModel.getBankCardList()
                .subscribe(bankCardList -> mMyCardView.getCardListSuccess(bankCardList),
                        throwable -> mMyCardView.showError(throwable.getMessage()),

                        () -> mMyCardView.dismissLoading(),
                        disposable1 -> mMyCardView.showLoading()
                ));
    }

    @Override
    public void unSubscribe() {
        // clear() rather than dispose() keeps the container reusable for later getBankCardList
        // calls.
        mCompositeDisposable.clear();
    }
}
