/*
 * Loads the transaction summary and a paged, date-bounded transaction list from BusinessModel and
 * forwards results or error messages to the view. Both requests share one CompositeDisposable that
 * unSubscribe clears. The constructor registers the presenter with the view.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.BusinessContract;
import com.gallatix.easypay.main.model.BusinessModel;

import io.reactivex.disposables.CompositeDisposable;

public class BusinessPresenter implements BusinessContract.Presenter{
    private BusinessModel mBusinessModel;
    private BusinessContract.View mBusinessView;
    private CompositeDisposable mCompositeDisposable;

    public BusinessPresenter(BusinessModel businessModel, BusinessContract.View businessView) {
        mBusinessModel = businessModel;
        mBusinessView = businessView;
        mCompositeDisposable = new CompositeDisposable();
        mBusinessView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getBusinessTopInfo(String psamCode) {
        // The top info comes from the model's getTransHomeData; dismissLoading runs only when the
        // stream completes, and this presenter never calls showLoading.
        mCompositeDisposable.add(mBusinessModel.getTransHomeData(psamCode)
                .subscribe(
                        result -> mBusinessView.getBusinessTopInfoSuccess(result),
                        throwable -> mBusinessView.showError(throwable.getMessage()),
                        () -> mBusinessView.dismissLoading()
                ));
    }

    @Override
    public void getBusinessList(int pageNo, String startDate,String endDate) {
        // pageNo, startDate and endDate go to the model unchanged, and each page's result is
        // delivered on its own to getBusinessListSuccess.
        mCompositeDisposable.add(mBusinessModel.getTransList(pageNo,startDate,endDate)
                .subscribe(
                        result -> mBusinessView.getBusinessListSuccess(result),
                        throwable -> mBusinessView.showError(throwable.getMessage()),
                        () -> mBusinessView.dismissLoading()
                ));
    }

}
