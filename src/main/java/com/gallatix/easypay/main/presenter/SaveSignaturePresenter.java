/*
 * Sends signature and merchant-sync requests through MachineModel and reports each result to the
 * view. Both active requests show loading on subscribe, dismiss it on completion and send failures
 * to showError. Their Disposables are kept in a CompositeDisposable that unSubscribe clears. The
 * two-argument saveSignatureStr overload has an empty body, so calling it sends nothing and the
 * view gets no callback.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.SaveSignatureContract;
import com.gallatix.easypay.main.model.MachineModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SaveSignaturePresenter implements SaveSignatureContract.Presenter {
    private MachineModel mMachineModel;
    private SaveSignatureContract.View mSaveSignatureView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * setPresenter is called after the fields are set, so any request started from inside it finds
     * the container ready.
     */
    public SaveSignaturePresenter(MachineModel mMachineModel, SaveSignatureContract.View mSaveSignatureView) {
        this.mMachineModel = mMachineModel;
        this.mSaveSignatureView = mSaveSignatureView;
        mCompositeDisposable = new CompositeDisposable();
        mSaveSignatureView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void saveSignatureStr(String autograph, String psamId, List<String> termNos) {
        // termNos is passed to the model unchanged. Loading shows on subscribe and hides only when
        // the request completes, not when it fails.
        mCompositeDisposable.add(mMachineModel.saveSignatureStr(autograph,psamId,termNos)
                .subscribe(result-> {
                    mSaveSignatureView.saveSignatureStrSuccess(result);
                },throwable -> {
                    mSaveSignatureView.showError(throwable.getMessage());
                },() -> {
                    mSaveSignatureView.dismissLoading();
                },disposable -> mSaveSignatureView.showLoading()));
    }

    @Override
    public void saveSignatureStr(String merchantNo, String machineNo) {

    }

    @Override
    public void syncMerchant(String psamNo, String feeType) {
        // Uses the same loading pattern as saveSignatureStr: the indicator is shown on subscribe
        // and hidden only on completion.
        mCompositeDisposable.add(mMachineModel.syncMerchant(psamNo,feeType)
                .subscribe(result-> {
                    mSaveSignatureView.syncMerchantSuccess(result);
                },throwable -> {
                    mSaveSignatureView.showError(throwable.getMessage());
                },() -> {
                    mSaveSignatureView.dismissLoading();
                },disposable -> mSaveSignatureView.showLoading()));
    }
}
