/*
 * Presenter for the user-protocol screen. getProtocol asks LoginModel for the protocol of a given
 * type and hands it, or the error message, to UserProtocolContract.View, showing loading when the
 * subscription starts and hiding it on completion. The subscription is kept in a
 * CompositeDisposable that unSubscribe clears when the view goes away.
 */
package com.gallatix.easypay.login.presenter;

import com.gallatix.easypay.login.contract.UserProtocolContract;
import com.gallatix.easypay.login.model.LoginModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * UserProtocolActivity Presenter
 */
public class ProtocolPresenter implements UserProtocolContract.Presenter {

    private UserProtocolContract.View      protocolView;
    private LoginModel                     loginModel;
    private CompositeDisposable mCompositeDisposable;

    /**
     * The presenter registers itself with the view during construction.
     */
    public ProtocolPresenter(LoginModel loginModel, UserProtocolContract.View protocolView) {
        this.loginModel = loginModel;
        this.protocolView = protocolView;
        mCompositeDisposable = new CompositeDisposable();
        protocolView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear, unlike dispose, keeps the container reusable, so getProtocol still works if it is
        // called after unSubscribe.
        mCompositeDisposable.clear();
    }

    @Override
    public void getProtocol(String protocolType) {

        mCompositeDisposable.add(loginModel.getProtocol(protocolType)
                .subscribe(protocol -> protocolView.getProtocolSuccess(protocol),
                        throwable -> protocolView.showError(throwable.getMessage()),
                        () -> protocolView.dismissLoading(), disposable -> protocolView.showLoading()));
    }
}
