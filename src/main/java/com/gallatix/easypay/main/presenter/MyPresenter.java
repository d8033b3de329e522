/*
 * Drives a view by running requests against four models (bank cards, devices, check info and app
 * init) and routing each result to a matching view callback. Every request's Disposable goes into
 * one shared CompositeDisposable, and unSubscribe clears it, so nothing still pending reaches the
 * view after that. Requests that use the four-callback subscribe show loading as soon as they are
 * subscribed and dismiss it on completion. A failure instead goes to showError with the
 * throwable's message, and dismissLoading is not called.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.MyContract;
import com.gallatix.easypay.main.model.AppInitModel;
import com.gallatix.easypay.main.model.CheckInfoModel;
import com.gallatix.easypay.main.model.MachineModel;
import com.gallatix.easypay.my.model.AddCardModel;

import io.reactivex.disposables.CompositeDisposable;

public class MyPresenter implements MyContract.Presenter {
    private MyContract.View mMyView;
    private CompositeDisposable mCompositeDisposable;
    private AddCardModel mAddCardModel;
    private CheckInfoModel mCheckInfoModel;
    private MachineModel mMachineModel;
    private AppInitModel mAppInitModel;

    /**
     * All models and the view are stored before setPresenter(this) runs, so the view receives a
     * fully initialized presenter and may start requests from inside setPresenter.
     */
    public MyPresenter(AppInitModel mAppInitModel,AddCardModel mAddCardModel, CheckInfoModel mCheckInfoModel, MachineModel mMachineModel, MyContract.View mMyView) {
        this.mAddCardModel = mAddCardModel;
        this.mMyView = mMyView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mCheckInfoModel = mCheckInfoModel;
        this.mMachineModel = mMachineModel;
        this.mAppInitModel=mAppInitModel;
        mMyView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() disposes every pending request but, unlike dispose(), leaves the container
        // usable, so requests may be issued again afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void getBankCardList() {
        mCompositeDisposable.add(mAddCardModel.getBankCardList()
                .subscribe(bankCardInfoList -> mMyView.getCardListSuccess(bankCardInfoList),
                        throwable -> mMyView.showError(throwable.getMessage()),
                        () -> mMyView.dismissLoading(),
                        disposable -> mMyView.showLoading()));
    }

    @Override
    public void getMachineList() {
        // Uses the two-callback subscribe, so no loading indicator is shown or hidden for the
        // device list.
        mCompositeDisposable.add(mMachineModel.getDeviceList()
                .subscribe(machineInfoList -> mMyView.getMachineListSuccess(machineInfoList), throwable -> mMyView.showError(throwable.getMessage())));
    }

    @Override
    public void superAuthResult() {
        mCompositeDisposable.add(mCheckInfoModel.superAuthResult()
                .subscribe(result -> mMyView.superAuthResultSuccess(result),throwable -> mMyView.showError(throwable.getMessage())));
    }

    @Override
    public void getRealNameResult() {
        // Calls the same model method as getAuditResult; only the view callback that receives the
        // result differs.
        mCompositeDisposable.add(mCheckInfoModel.getAuditResult()
                .subscribe(result -> mMyView.getRealNameResult(result),throwable -> mMyView.showError(throwable.getMessage()),() -> mMyView.dismissLoading(),
                        disposable -> mMyView.showLoading()));
    }

    @Override
    public void getInitializationInformation() {
        mCompositeDisposable.add(mAppInitModel.getInitializationInformation()
                .subscribe(result -> mMyView.getInitializationInformation(result),throwable -> mMyView.showError(throwable.getMessage()),() -> mMyView.dismissLoading(),
                        disposable -> mMyView.showLoading()));
    }

    @Override
    public void getInformation() {
        // Sends the same request as getInitializationInformation but delivers the result to
        // getInformation, so the view can handle one response in two ways.
        mCompositeDisposable.add(mAppInitModel.getInitializationInformation()
                .subscribe(result -> mMyView.getInformation(result),throwable -> mMyView.showError(throwable.getMessage()),() -> mMyView.dismissLoading(),
                        disposable -> mMyView.showLoading()));
    }

    @Override
    public void getAuditResult() {
        mCompositeDisposable.add(mCheckInfoModel.getAuditResult()
                .subscribe(result -> mMyView.getAuditResult(result),
                        throwable -> mMyView.showError(throwable.getMessage()),
                        () -> mMyView.dismissLoading(),
                        disposable -> mMyView.showLoading()));
    }
}
