/*
 * Presenter for the credits screen. getCredits loads the credit list through the model, shows a
 * loading indicator while the request runs, and gives the result or the error message to the view.
 * unSubscribe disposes any request that is still pending.
 */
package com.gallatix.easypay.my.presenter;

import com.gallatix.easypay.my.contract.CreditsContract;
import com.gallatix.easypay.my.model.CreditsModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description: 积分
 */
public class CreditsPresenter implements CreditsContract.Presenter {

    /**
     * CreditsModel
     */
    private CreditsModel mCreditsModel;
    /**
     * CreditsView
     */
    private CreditsContract.View mCreditsView;
    /**
     * CompositeDisposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * CreditsPresenter
     *
     * @param creditsModel CreditsModel
     * @param creditsView CreditsContract.View
     */
    public CreditsPresenter(CreditsModel creditsModel, CreditsContract.View creditsView) {
        this.mCreditsModel = creditsModel;
        this.mCreditsView = creditsView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mCreditsView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getCredits() {
        // Loading is shown when the subscription starts and hidden on completion, while an error
        // calls only showError. Each call adds a new subscription without cancelling earlier ones.
        mCompositeDisposable.add(mCreditsModel.getCreditList()
                .subscribe(expInfo -> mCreditsView.getCreditsSuccess(expInfo),
                        throwable -> mCreditsView.showError(throwable.getMessage()),
                        ()-> mCreditsView.dismissLoading(),
                        disposable -> mCreditsView.showLoading()));
    }

}
