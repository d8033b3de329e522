/*
 * Sends one update, realMchtSubmissionUpt, through the role model and reports its result to the
 * view. The subscription is tracked in a CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.MerchantRoleContract;
import com.gallatix.easypay.main.model.MerchantRoleModel;

import io.reactivex.disposables.CompositeDisposable;

public class MerchantRolePresenter implements MerchantRoleContract.Presenter {

    private MerchantRoleModel merchantRoleModel;
    private MerchantRoleContract.View merchantView;
    private CompositeDisposable mCompositeDisposable;

    public MerchantRolePresenter(MerchantRoleModel merchantRoleModel, MerchantRoleContract.View merchantView) {
        this.merchantRoleModel = merchantRoleModel;
        this.merchantView = merchantView;
        // setPresenter runs before mCompositeDisposable is created. The view must therefore not
        // start realMchtSubmissionUpt from inside setPresenter; requests are valid only after the
        // constructor has returned.
        this.merchantView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void realMchtSubmissionUpt(String status) {
        // The status is passed through unchanged. Loading is hidden on completion, not on error.
        mCompositeDisposable.add(merchantRoleModel.realMchtSubmissionUpt(status)
                .subscribe(result -> merchantView.realMchtSubmissionUpt(result),
                        throwable -> merchantView.showError(throwable.getMessage()),
                        () -> merchantView.dismissLoading(),
                        disposable -> merchantView.showLoading()
                ));
    }

    @Override
    public void unSubscribe() {
        // clear, unlike dispose, keeps the container usable, so the view can submit again after
        // unSubscribe.
        mCompositeDisposable.clear();
    }
}
