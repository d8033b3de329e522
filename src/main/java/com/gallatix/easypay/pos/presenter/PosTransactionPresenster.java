/*
 * Connects the POS view to the model. Each presenter call forwards a JSON request to the matching
 * model Observable, then routes its single response to the view's success callback and any error
 * message to showError. Every subscription goes into one CompositeDisposable, so unSubscribe can
 * cancel all pending calls at once.
 */
package com.gallatix.easypay.pos.presenter;

import com.gallatix.easypay.pos.contract.PosTransactionContract;
import com.gallatix.easypay.pos.model.PosTransactionModel;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PosTransactionPresenster implements PosTransactionContract.Presenter {

    private PosTransactionModel posTransactionModel;

    private PosTransactionContract.View view;

    /**
     * Holds every in-flight subscription until unSubscribe clears it.
     */
    private CompositeDisposable mCompositeDisposable;

    public PosTransactionPresenster(PosTransactionModel posTransactionModel, PosTransactionContract.View view) {
        this.posTransactionModel = posTransactionModel;
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
        // Registers itself with the view during construction, so the view can call back as soon as
        // the presenter exists.
        this.view.setPresenter(this);
    }

    @Override
    public void signIn(String sn, String memberId, String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sn", sn);
            jsonObject.put("memberId", memberId);
            // The vendor code is a fixed value sent with every sign-in request.
            jsonObject.put("vendorCode", "07");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No schedulers are applied, so the request runs, and results arrive, on whatever threads
        // the subscription and the network callback use.
        mCompositeDisposable.add(posTransactionModel.signIn(jsonObject)
                .subscribe(result -> view.signInSuccess(result),
                        throwable -> view.showError(throwable.getMessage())));
    }

    @Override
    public void transactionInit(JSONObject jsonObject) {
        mCompositeDisposable.add(posTransactionModel.transactionInit(jsonObject)
                .subscribe(result -> view.transactionInitSuccess(result),
                        throwable -> view.showError(throwable.getMessage())));
    }


    @Override
    public void payment(JSONObject jsonObject) {
        mCompositeDisposable.add(posTransactionModel.payment(jsonObject)
                .subscribe(result -> view.paymentSuccess(result),
                        throwable -> view.showError(throwable.getMessage())));
    }

    @Override
    public void uploadSign(JSONObject jsonObject) {
        mCompositeDisposable.add(posTransactionModel.uploadSign(jsonObject)
                .subscribe(result -> view.uploadSignSuccess(result),
                        throwable -> view.showError(throwable.getMessage())));
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear disposes the pending calls but leaves the container usable, so later requests can
        // still be added.
        mCompositeDisposable.clear();
    }
}
