/*
 * Loads the device list and asks for a terminal to be unbound, both through the machine model, and
 * reports results, errors and the loading state to the list view. Both subscriptions live in one
 * CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.MachineListContract;
import com.gallatix.easypay.main.model.MachineModel;

import io.reactivex.disposables.CompositeDisposable;

public class MachineListPresenter implements MachineListContract.Presenter {
    private MachineModel mMachineModel;
    private MachineListContract.View mMachineListView;
    private CompositeDisposable mCompositeDisposable;

    public MachineListPresenter(MachineModel machineModel, MachineListContract.View machineListView) {
        mMachineModel = machineModel;
        mMachineListView = machineListView;
        mCompositeDisposable = new CompositeDisposable();
        mMachineListView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getMachineList() {
        // showLoading runs as soon as the subscription starts, and dismissLoading runs only when
        // the stream completes. An error goes to showError without a dismissLoading from here.
        mCompositeDisposable.add(mMachineModel.getDeviceList()
                .subscribe(machineList -> mMachineListView.getMachineListSuccess(machineList),
                        throwable -> mMachineListView.showError(throwable.getMessage()),
                        () -> mMachineListView.dismissLoading(),
                        disposable -> mMachineListView.showLoading()));
    }

    @Override
    public void applyUnbindTerm(String termNo) {
        // termNo reaches the model unchanged and the result goes to applyUnbindTermSuccess. This
        // presenter does not reload the device list afterwards.
        mCompositeDisposable.add(mMachineModel.applyUnbindTerm(termNo)
                .subscribe(result -> mMachineListView.applyUnbindTermSuccess(result),
                        throwable -> mMachineListView.showError(throwable.getMessage()),
                        () -> mMachineListView.dismissLoading(),
                        disposable -> mMachineListView.showLoading()));
    }
}
