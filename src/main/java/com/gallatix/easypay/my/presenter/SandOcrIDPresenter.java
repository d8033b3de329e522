/*
 * Presenter for ID card recognition. It forwards the photo data, photo type and login id to the
 * model, then gives the recognition result or the error message to the view, with a loading
 * indicator while the request runs.
 */
package com.gallatix.easypay.my.presenter;

import android.util.Log;

import com.gallatix.easypay.my.contract.SandOcrIDContract;
import com.gallatix.easypay.my.model.SandOcrIDModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 杉德身份证识别 Presenter
 */

public class SandOcrIDPresenter implements SandOcrIDContract.Presenter {

    private SandOcrIDModel sandOcrIDModel;
    private SandOcrIDContract.View sandView;

    private CompositeDisposable mCompositeDisposable;

    public SandOcrIDPresenter(SandOcrIDModel sandOcrIDModel, SandOcrIDContract.View sandView) {
        this.sandOcrIDModel = sandOcrIDModel;
        this.sandView = sandView;
        // setPresenter runs before the disposable container exists, so the view must not start a
        // recognition request from inside setPresenter.
        this.sandView.setPresenter(this);
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void ocrIdCardForSand(String photoData, String photoType, String loginId) {
        Log.d("ocrIdCardForSand", "SandOcrIDPresenter:" + sandView);
        mCompositeDisposable.add(sandOcrIDModel.ocrIdCardForSand(photoData, photoType, loginId)
                        .subscribe(sandOcr -> sandView.ocrIdCardForSand(sandOcr),
                                throwable -> sandView.showError(throwable.getMessage()),
                                ()-> sandView.dismissLoading(),
                                disposable -> sandView.showLoading()));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Clearing disposes a running recognition request, but later calls to ocrIdCardForSand
        // still work.
        mCompositeDisposable.clear();
    }
}
