/*
 * Drives the add-terminal screen by calling MachineModel and CheckInfoModel and forwarding each
 * result or error message to the view. Every subscription goes into one CompositeDisposable, so
 * unSubscribe cancels all outstanding requests at once. The constructor passes itself to the view
 * through setPresenter, so the view holds its presenter from construction on.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.AddMachineContract;
import com.gallatix.easypay.main.model.CheckInfoModel;
import com.gallatix.easypay.main.model.MachineModel;

import io.reactivex.disposables.CompositeDisposable;

public class AddMachinePresenter implements AddMachineContract.Presenter {
    private MachineModel mMachineModel;
    private CheckInfoModel mCheckInfoModel;
    private AddMachineContract.View mAddMachineView;
    /**
     * Collects each request's Disposable; clear cancels them but leaves the container usable, so
     * requests made after unSubscribe still work.
     */
    private CompositeDisposable mCompositeDisposable;

    public AddMachinePresenter(MachineModel machineModel, CheckInfoModel checkInfoModel,
                               AddMachineContract.View addMachineView) {
        mMachineModel = machineModel;
        mCheckInfoModel=checkInfoModel;
        mAddMachineView = addMachineView;
        mCompositeDisposable = new CompositeDisposable();
        mAddMachineView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void addMachine(String termNo) {
        // Loading is shown as soon as the subscription starts and dismissed on completion; a
        // failure goes only to showError.
        mCompositeDisposable.add(mMachineModel.addDevice(termNo)
                .subscribe(
                        result -> mAddMachineView.addMachineSuccess(result),
                        throwable -> mAddMachineView.showError(throwable.getMessage()),
                        () -> mAddMachineView.dismissLoading(),
                        disposable -> mAddMachineView.showLoading()
                ));
    }

    @Override
    public void saveSignatureStr(String deviceInfo, String myQrBankcode) {

    }

    @Override
    public void getSignProtocol(String psamId) {
        // This request has no loading callbacks: success hands the protocol result to the view and
        // failure shows the message.
        mCompositeDisposable.add(mCheckInfoModel.getSignaturePdf(psamId)
                .subscribe(
                        result -> mAddMachineView.getSignProtocolSuccess(result),
                        throwable -> mAddMachineView.showError(throwable.getMessage())
                ));
    }

    @Override
    public void whetherSuperAuth(String psamCode) {
        // The model's whetherSuperAuth answer for psamCode is passed unchanged to
        // whetherSuperAuthSuccess.
        mCompositeDisposable.add(mMachineModel.whetherSuperAuth(psamCode)
                .subscribe(
                        success -> mAddMachineView.whetherSuperAuthSuccess(success),
                        error ->mAddMachineView.showError(error.getMessage())));

    }
}
