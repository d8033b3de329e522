/*
 * Backs the merchant upgrade screen. Through the upgrade model it looks up a bank from a card
 * number, fetches, caches and saves protocol information, and uploads an image. Every request
 * shows loading on subscribe, dismisses it on completion and sends errors to showError.
 * cacheProtocolInformation and saveCache make the identical model call and differ only in what the
 * view is told afterwards.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.MerchantUpgradeContract;
import com.gallatix.easypay.main.model.MerchantUpgradeModel;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Description: 商户升级页面
 */

public class MerchantUpgradePresenter implements MerchantUpgradeContract.Presenter {
    private MerchantUpgradeModel merchantUpgradeModel;
    private MerchantUpgradeContract.View mView;
    private CompositeDisposable mCompositeDisposable;

    public MerchantUpgradePresenter(MerchantUpgradeModel merchantUpgradeModel, MerchantUpgradeContract.View mView) {
        this.merchantUpgradeModel = merchantUpgradeModel;
        this.mView = mView;
        mCompositeDisposable = new CompositeDisposable();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void queryBankByCardNo(String cardNo) {
        // The card number is forwarded as entered, and the lookup result goes straight to the
        // view's queryBankByCardNo.
        mCompositeDisposable.add(merchantUpgradeModel.queryBankByCardNo(cardNo)
                .subscribe(bankNo -> mView.queryBankByCardNo(bankNo),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void getProtocolInformation(String key, String accessType) {
        mCompositeDisposable.add(merchantUpgradeModel.getProtocolInformation(key, accessType)
                .subscribe(protocolInformation -> mView.getProtocolInformation(protocolInformation),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void uploadImage(byte[] data, UIProgressResponseCallBack uiProgressResponseCallBack) {
        // The type code is fixed here, so callers supply only the bytes and a progress callback.
        // Progress arrives through that callback while the loading indicator covers the whole
        // upload.
        mCompositeDisposable.add(merchantUpgradeModel.uploadImage("8001", data, uiProgressResponseCallBack)
                .subscribe(result -> mView.uploadImageSuccess(result),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void cacheProtocolInformation(String accessType, String mobile, String data) {
        // The model's result is forwarded to the view, unlike saveCache below, which makes the
        // same call.
        mCompositeDisposable.add(merchantUpgradeModel.cacheProtocolInformation(accessType, mobile, data)
                .subscribe(result -> mView.cacheProtocolInformation(result),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void SaveProtocolInformation(String data) {
        // The data string passes through unchanged; this presenter neither parses nor checks it.
        mCompositeDisposable.add(merchantUpgradeModel.SaveProtocolInformation(data)
                .subscribe(result -> mView.SaveProtocolInformation(result),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void saveCache(String accessType, String mobile, String data) {
        // This uses the same model call and arguments as cacheProtocolInformation, but the result
        // is discarded and saveCache is called with no arguments. The view learns only that the
        // cache call succeeded.
        mCompositeDisposable.add(merchantUpgradeModel.cacheProtocolInformation(accessType, mobile, data)
                .subscribe(result -> mView.saveCache(),
                        throwable -> mView.showError(throwable.getMessage()),
                        () -> mView.dismissLoading(),
                        disposable -> mView.showLoading()));
    }

    @Override
    public void unSubscribe() {
        // Clearing cancels any lookup, upload or protocol request still running. onComplete never
        // fires for those, so this presenter does not call dismissLoading for them.
        mCompositeDisposable.clear();
    }
}
