/*
 * Connects BusinessDetailContract's view to a BusinessModel. Each request subscribes to the
 * model's Observable and routes the value, error and completion to view callbacks, showing loading
 * at the moment of subscription. All subscriptions are held in one CompositeDisposable, so
 * unSubscribe can cancel requests that are still pending.
 */
package com.gallatix.easypay.business.presenter;

import com.gallatix.easypay.business.contract.BusinessDetailContract;
import com.gallatix.easypay.business.model.BusinessModel;

import io.reactivex.disposables.CompositeDisposable;

public class BusinessDetailPresenter implements BusinessDetailContract.Presenter {

    private BusinessModel businessModel;
    private BusinessDetailContract.View businessDetailView;
    private CompositeDisposable mCompositeDisposable;

    public BusinessDetailPresenter(BusinessModel businessModel, BusinessDetailContract.View businessDetailView) {
        this.businessModel = businessModel;
        this.businessDetailView = businessDetailView;
        mCompositeDisposable = new CompositeDisposable();
        // Hands itself to the view during construction, so the view has its presenter as soon as
        // this object exists.
        this.businessDetailView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() disposes every current subscription but leaves the container usable, so requests
        // can still be made after unSubscribe.
        mCompositeDisposable.clear();
    }

    @Override
    public void getBusinessTicket(String transId) {
        // Loading shown on subscribe is hidden by dismissLoading on completion, or by showError on
        // failure, which in BaseActivity and BaseFragment also hides the dialog.
        mCompositeDisposable.add(businessModel.getTransTicket(transId)
                .subscribe(businessDetailView::getBusinessTicketSuccess, e -> businessDetailView.showError(e.getMessage()), () -> businessDetailView.dismissLoading()
                        , disposable -> businessDetailView.showLoading()));
    }

    @Override
    public void paymentStatus(String transId) {
        mCompositeDisposable.add(businessModel.paymentStatus(transId)
                .subscribe(businessDetailView::paymentStatus, e -> businessDetailView.showError(e.getMessage()), () -> businessDetailView.dismissLoading()
                        , disposable -> businessDetailView.showLoading()));
    }
}
