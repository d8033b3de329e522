package com.gallatix.easypay.business.presenter;

import com.gallatix.easypay.business.contract.BusinessTicketContract;
import com.gallatix.easypay.business.model.BusinessTicketModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Same request and loading flow as BusinessDetailPresenter, for one bill number.
 */
public class BusinessTicketPresenter implements BusinessTicketContract.Presenter {

    private BusinessTicketModel businessModel;
    private BusinessTicketContract.View businessDetailView;
    private CompositeDisposable mCompositeDisposable;

    public BusinessTicketPresenter(BusinessTicketModel businessModel, BusinessTicketContract.View businessDetailView) {
        this.businessModel = businessModel;
        this.businessDetailView = businessDetailView;
        mCompositeDisposable = new CompositeDisposable();
        this.businessDetailView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getBusineeTicket(String billNo) {
        // The success callback does not hide the dialog. Completion or showError does.
        mCompositeDisposable.add(businessModel.getBusineeTicket(billNo)
                .subscribe(businessTicketBean -> {
                            businessDetailView.getBusineeTicketSuccess(businessTicketBean);
                        },
                        e -> businessDetailView.showError(e.getMessage())
                        , () -> {
                            businessDetailView.dismissLoading();
                        }
                        , disposable -> businessDetailView.showLoading()));
    }
}
