/*
 * Presenter for the login screen. It forwards login, verification-code, password-reset, security
 * and upgrade requests to LoginModel and sends each result, or the error message, back to
 * LoginContract.View. Each request subscribes at once and adds its Disposable to one
 * CompositeDisposable, which unSubscribe clears so pending results stop reaching a view that is
 * leaving. Most requests show loading when the subscription starts and hide it on completion,
 * while findPwdByValid and apkUpgrade only pass on the result or the error.
 */
package com.gallatix.easypay.login.presenter;

import com.gallatix.easypay.login.contract.LoginContract;
import com.gallatix.easypay.login.model.LoginModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * LoginActivity Presenter
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View      loginView;
    private LoginModel loginModel;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Fields and the container are set before setPresenter hands this object to the view, so a
     * view that calls back at once finds the model and container ready.
     */
    public LoginPresenter(LoginModel loginModel, LoginContract.View loginView) {
        this.loginModel = loginModel;
        this.loginView = loginView;
        mCompositeDisposable = new CompositeDisposable();
        loginView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked subscription but leaves the container usable, so requests
        // made after unSubscribe are still tracked.
        mCompositeDisposable.clear();
    }

    /**
     * 用户登录
     *
     * @param mobile 手机号
     * @param password 原始密码
     */
    @Override
    public void login(String mobile, String password) {
        // The four callbacks run in this order: value, error, completion, subscription. Loading
        // shows when the subscription starts and hides only on completion, because an error ends
        // the stream without running the completion action.
        mCompositeDisposable.add(loginModel.login(mobile, password)
                .subscribe(loginSuccessBean -> loginView.loginSuccess(loginSuccessBean),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> loginView.dismissLoading(),
                        disposable -> loginView.showLoading()));
    }

    @Override
    public void getSecurity() {
        // The emitted session id is ignored and the view is only told that the call succeeded. The
        // completion action is empty, so this presenter hides no loading for this call.
        mCompositeDisposable.add(loginModel.getSecurity()
                .subscribe(sessionId -> loginView.getSecuritySuccess(),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> {
                        },
                        disposable -> loginView.showLoading()));
    }

    @Override
    public void getVerifyCode(String mobile) {
        // The one-argument form fixes the SMS type to "4001"; the overload below lets the caller
        // pass the type.
        mCompositeDisposable.add(loginModel.getVerifyCode(mobile, "4001")
                .subscribe(code -> loginView.getVerifyCodeSuccess(code),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> loginView.dismissLoading(), disposable -> loginView.showLoading()));
    }

    @Override
    public void getVerifyCode(String mobile, String smsType) {

        mCompositeDisposable.add(loginModel.getVerifyCode(mobile, smsType)
                .subscribe(code -> loginView.getVerifyCodeSuccess(code),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> loginView.dismissLoading(), disposable -> loginView.showLoading()));
    }

    @Override
    public void findPwdByValid(String mobile, String authCode) {
        // No loading callbacks are used here, so the view gets only the result or the error
        // message.
        mCompositeDisposable.add(loginModel.findPwdByValid(mobile, authCode)
                .subscribe(findPwdByValid -> loginView.findPwdByValidSuccess(findPwdByValid),
                        throwable -> loginView.showError(throwable.getMessage())));
    }

    @Override
    public void resetMemberPwd(String newPassword, String mobile) {
        mCompositeDisposable.add(loginModel.resetMemberPwd(newPassword, mobile)
                .subscribe(resetSuccess -> loginView.resetMemberPwdSuccess(resetSuccess),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> loginView.dismissLoading(), disposable -> loginView.showLoading()));
    }

    @Override
    public void apkUpgrade(String version) {

        mCompositeDisposable.add(loginModel.apkUpgrade(version)
                .subscribe(versionBean -> loginView.apkUpgradeSuccess(versionBean),
                        throwable -> loginView.showError(throwable.getMessage())));
    }

    @Override
    public void loginByVerifyCode(String mobile, String password, String authCode) {
        // Success goes to the same loginSuccess callback as password login, so the view handles
        // both login paths alike.
        mCompositeDisposable.add(loginModel
                .loginByVerifyCode(mobile, password, authCode)
                .subscribe(loginSuccessBean -> loginView.loginSuccess(loginSuccessBean),
                        throwable -> loginView.showError(throwable.getMessage()),
                        () -> loginView.dismissLoading(),disposable -> loginView.showLoading()));
    }
}
