/*
 * Presenter for the add-bank-card screen. Each public method starts one model request, subscribes
 * to it, and passes either the emitted value or the error message to the view it was built with.
 * Every subscription goes into one CompositeDisposable, so unSubscribe can cancel all requests
 * still running. None of these four requests shows or hides the loading indicator; they only
 * report success or failure.
 */
package com.gallatix.easypay.my.presenter;

import com.gallatix.easypay.common.model.UploadImageModel;
import com.gallatix.easypay.my.contract.AddCardContract;
import com.gallatix.easypay.my.model.AddCardModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description: 添加银行卡
 */
public class AddCardPresenter implements AddCardContract.Presenter {

    /**
     * UploadImageModel
     */
    private UploadImageModel mUploadImageModel;
    /**
     * AddCardModel
     */
    private AddCardModel mAddCardModel;
    /**
     * AddCardView
     */
    private AddCardContract.View mAddCardView;
    /**
     * CompositeDisposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * AddCardPresenter
     *
     * @param uploadImageModel UploadImageModel
     * @param addCardModel AddCardModel
     * @param addCardView AddCardContract.View
     */
    public AddCardPresenter(UploadImageModel uploadImageModel, AddCardModel addCardModel, AddCardContract.View addCardView) {
        this.mUploadImageModel = uploadImageModel;
        this.mAddCardModel = addCardModel;
        this.mAddCardView = addCardView;
        this.mCompositeDisposable = new CompositeDisposable();
        // Registering with the view last means the view only gets a presenter whose fields are all
        // set.
        this.mAddCardView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() disposes every pending request but leaves the container usable, so the same
        // presenter can start new requests afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void addBankCard(String cardHolder, String cardNo, String bankCode, String bankType) {
        // Only success and error callbacks are given, and the error path forwards just the
        // throwable's message, which can be null.
        mCompositeDisposable.add(mAddCardModel.addBankCard(cardHolder, cardNo, bankCode, bankType)
                .subscribe(result -> mAddCardView.addCardSuccess(result),
                        throwable -> mAddCardView.showError(throwable.getMessage())));
    }

    @Override
    public void uploadBankCard(byte[] imageByte, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // A fixed code is passed as the upload's first argument, and the caller's progress
        // callback is handed through unchanged.
        mCompositeDisposable.add(mUploadImageModel.uploadImage("4001", imageByte, uiProgressResponseCallBack)
                .subscribe(imageUrl -> mAddCardView.uploadBankCardSuccess(imageUrl),
                        throwable -> mAddCardView.showError(throwable.getMessage())));
    }

    @Override
    public void queryBankByCardNo(String cardNo) {
        // Earlier lookups are not cancelled, so when this is called several times each result
        // reaches the view in whatever order the requests finish.
        mCompositeDisposable.add(mAddCardModel.queryBankByCardNo(cardNo)
                .subscribe(bankInfo -> mAddCardView.queryBankByCardNoSuccess(bankInfo),
                        throwable -> mAddCardView.showError(throwable.getMessage())));
    }

    @Override
    public void getBankList(String cardType) {
        mCompositeDisposable.add(mAddCardModel.getBankList(cardType)
                .subscribe(bankListBean -> mAddCardView.getBankListSuccess(bankListBean),
                        throwable -> mAddCardView.showError(throwable.getMessage())));
    }

}
