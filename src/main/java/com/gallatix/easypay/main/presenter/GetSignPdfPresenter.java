/*
 * Fetches the signature protocol through CheckInfoModel.getSignaturePdf and hands the result or
 * the error message to the view. The subscription lives in a CompositeDisposable that unSubscribe
 * clears, and the constructor registers the presenter with the view.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.GetSignPdfContract;
import com.gallatix.easypay.main.model.CheckInfoModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter that fetches the signature protocol PDF for a terminal's psamId.
 */
public class GetSignPdfPresenter implements GetSignPdfContract.Presenter {
    private CheckInfoModel mCheckInfoModel;
    private GetSignPdfContract.View mGetSignPdfView;
    private CompositeDisposable mCompositeDisposable;

    public GetSignPdfPresenter(CheckInfoModel checkInfoModel, GetSignPdfContract.View getSignPdfView) {
        mCheckInfoModel = checkInfoModel;
        mGetSignPdfView = getSignPdfView;
        mCompositeDisposable = new CompositeDisposable();
        mGetSignPdfView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }


    @Override
    public void getSignProtocol(String psamId) {
        // Makes the same call with the same callbacks as AddMachinePresenter.getSignProtocol; no
        // loading state is shown or dismissed here.
        mCompositeDisposable.add(mCheckInfoModel.getSignaturePdf(psamId)
                .subscribe(
                        result -> mGetSignPdfView.getSignProtocolSuccess(result),
                        throwable -> mGetSignPdfView.showError(throwable.getMessage())
                ));
    }
}
