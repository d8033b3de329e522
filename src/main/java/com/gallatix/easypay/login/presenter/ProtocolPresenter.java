package com.gallatix.easypay.login.presenter;

import com.gallatix.easypay.login.contract.UserProtocolContract;
import com.gallatix.easypay.login.model.LoginModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * ProtocolActivity Presenter
 */
public class ProtocolPresenter implements UserProtocolContract.Presenter {

    private UserProtocolContract.View      protocolView;
    private LoginModel                     loginModel;
    private CompositeDisposable mCompositeDisposable;

    /**
     * The view parameter is named registerView but is stored as protocolView. The presenter
     * registers itself with it during construction.
     */
    public ProtocolPresenter(LoginModel loginModel, UserProtocolContract.View registerView) {
        this.loginModel = loginModel;
        this.protocolView = registerView;
        mCompositeDisposable = new CompositeDisposable();
        registerView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getProtocol(String protocolType) {

        // Loading shows when the request is subscribed and is dismissed on completion. Errors pass
        // the throwable's message to the view.
        mCompositeDisposable.add(loginModel.getProtocol(protocolType)
                .subscribe(protocol -> protocolView.getProtocolSuccess(protocol),
                        throwable -> protocolView.showError(throwable.getMessage()),
                        () -> protocolView.dismissLoading(), disposable -> protocolView.showLoading()));
    }
}
