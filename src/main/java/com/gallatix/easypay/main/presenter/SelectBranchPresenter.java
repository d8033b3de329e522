/*
 * Forwards a branch lookup to SelectBranchModel and passes the result list, or the error message,
 * back to the view.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.SelectBranchContract;
import com.gallatix.easypay.main.model.SelectBranchModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Looks up bank branches by province, city and bank code. unSubscribe drops any pending lookup.
 */
public class SelectBranchPresenter implements SelectBranchContract.Presenter {
    private SelectBranchModel selectBranchModel;
    private SelectBranchContract.View selectView;
    private CompositeDisposable mCompositeDisposable;

    public SelectBranchPresenter(SelectBranchModel selectBranchModel, SelectBranchContract.View selectView) {
        this.selectBranchModel = selectBranchModel;
        this.selectView = selectView;
        // setPresenter runs before mCompositeDisposable is assigned, so the view must not call
        // getBankBranchList from inside setPresenter, or add would be called on a null field.
        selectView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getBankBranchList(String provinceCode, String cityCode, String bankCode) {
        // This is a two-callback subscribe, so no loading indicator is shown. The list from the
        // model is passed on without filtering, even when it is empty.
        mCompositeDisposable.add(selectBranchModel.getBankBranchList(provinceCode,cityCode,bankCode)
                .subscribe(bankBranchInfoList -> { selectView.getBankBranchList(bankBranchInfoList);}, throwable -> { selectView.showError(throwable.getMessage()); }));
    }
}
