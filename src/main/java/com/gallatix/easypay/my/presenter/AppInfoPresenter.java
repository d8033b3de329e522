/*
 * Presenter for the app information screen. It asks the login model for upgrade information for a
 * given app type and passes the result to the view. The request is tracked in a
 * CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.my.presenter;

import com.gallatix.easypay.login.model.LoginModel;
import com.gallatix.easypay.my.contract.AppInfoContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description: 应用信息
 */
public class AppInfoPresenter implements AppInfoContract.Presenter {
    /**
     * LoginModel
     */
    private LoginModel mLoginModel;
    /**
     * AppInfoView
     */
    private AppInfoContract.View mAppInfoView;

    /**
     * CompositeDisposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * AppInfoPresenter
     *
     * @param loginModel LoginModel
     * @param appInfoView AppInfoContract.View
     */
    public AppInfoPresenter(LoginModel loginModel, AppInfoContract.View appInfoView) {
        this.mLoginModel = loginModel;
        this.mAppInfoView = appInfoView;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mAppInfoView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void apkUpgrade(String appType) {
        // The fourth callback runs when the subscription starts and shows loading. The third hides
        // it only on normal completion, so after an error only showError runs.
        mCompositeDisposable.add(mLoginModel.apkUpgrade(appType)
                .subscribe(verUpdateInfo -> mAppInfoView.apkUpgradeSuccess(verUpdateInfo),
                        throwable -> mAppInfoView.showError(throwable.getMessage()),

                        () -> mAppInfoView.dismissLoading(),
                        disposable1 -> mAppInfoView.showLoading()
                ));
    }

}
