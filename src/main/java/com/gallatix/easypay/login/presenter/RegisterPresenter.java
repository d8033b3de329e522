/*
 * Presenter for registration. It asks LoginModel for a security session, a registration SMS code,
 * the user protocol and the registration itself, and passes each result or error message to
 * RegisterContract.View. Only getVerifyCode drives the loading indicator; the other calls report
 * just success or error. Every subscription goes into one CompositeDisposable that unSubscribe
 * clears.
 */
package com.gallatix.easypay.login.presenter;

import com.gallatix.easypay.login.contract.RegisterContract;
import com.gallatix.easypay.login.model.LoginModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Register Activity Presenter
 */
public class RegisterPresenter implements RegisterContract.Presenter {

    private RegisterContract.View      registerView;
    private LoginModel                       loginModel;
    private CompositeDisposable mCompositeDisposable;

    public RegisterPresenter(LoginModel loginModel, RegisterContract.View registerView) {
        this.loginModel = loginModel;
        this.registerView = registerView;
        mCompositeDisposable = new CompositeDisposable();
        registerView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear drops pending results for a leaving view but keeps the container usable for later
        // calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void getSecurity() {
        // The session id from the model is dropped, so the view only learns that the call
        // succeeded.
        mCompositeDisposable.add(loginModel.getSecurity()
                .subscribe(sessionId -> registerView.getSecuritySuccess(),
                        throwable -> registerView.showError(throwable.getMessage())));
    }

    /**
     * @param mobile 手机号
     */
    @Override
    public void getVerifyCode(String mobile) {

        // The SMS type is fixed to "1001" here, while LoginPresenter passes its own fixed type for
        // the same model call.
        mCompositeDisposable.add(loginModel.getVerifyCode(mobile, "1001")
                .subscribe(code -> registerView.getVerifyCodeSuccess(code),
                        throwable -> registerView.showError(throwable.getMessage()),
                        () -> registerView.dismissLoading(), disposable -> registerView.showLoading()));
    }

    /**
     * @param mobile 手机号
     */
    @Override
    public void register(String mobile, String authCode, String password) {

        // On success the view receives the user info the model emits; no loading callbacks are
        // used for this call.
        mCompositeDisposable.add(loginModel.register(mobile, authCode, password)
                .subscribe(userInfo -> registerView.registerSuccess(userInfo),
                        throwable -> registerView.showError(throwable.getMessage())));
    }

    @Override
    public void getProtocol(String protocolType) {
        // Uses the same LoginModel.getProtocol as ProtocolPresenter, but it reports to the
        // register view without loading callbacks.
        mCompositeDisposable.add(loginModel.getProtocol(protocolType)
                .subscribe(userProtocolBean -> registerView.getProtocolSuccess(userProtocolBean),
                        throwable -> registerView.showError(throwable.getMessage())));
    }
}
