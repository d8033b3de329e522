/*
 * Drives BusinessTicketContract's view from a BusinessTicketModel by subscribing to the
 * bill-number lookup and passing the bean, the error message or the completion to the view.
 * Subscriptions gather in one CompositeDisposable, which unSubscribe clears.
 */
package com.gallatix.easypay.business.presenter;

import com.gallatix.easypay.business.contract.BusinessTicketContract;
import com.gallatix.easypay.business.model.BusinessTicketModel;

import io.reactivex.disposables.CompositeDisposable;

public class BusinessTicketPresenter implements BusinessTicketContract.Presenter {

    private BusinessTicketModel businessModel;
    private BusinessTicketContract.View businessTicketView;
    private CompositeDisposable mCompositeDisposable;

    public BusinessTicketPresenter(BusinessTicketModel businessModel, BusinessTicketContract.View businessTicketView) {
        this.businessModel = businessModel;
        this.businessTicketView = businessTicketView;
        mCompositeDisposable = new CompositeDisposable();
        this.businessTicketView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Disposing stops pending requests from calling back into the view; the container stays
        // reusable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void getBusineeTicket(String billNo) {
        // The fourth callback runs on subscribe, so showLoading comes before the request starts.
        // Completion hides the dialog even when no bean was emitted, and an error reaches the view
        // as its message through showError.
        mCompositeDisposable.add(businessModel.getBusineeTicket(billNo)
                .subscribe(businessTicketBean -> {
                            businessTicketView.getBusineeTicketSuccess(businessTicketBean);
                        },
                        e -> businessTicketView.showError(e.getMessage())
                        , () -> {
                            businessTicketView.dismissLoading();
                        }
                        , disposable -> businessTicketView.showLoading()));
    }
}
