/*
 * Drives the home screen by turning each view request into one call on one of six models,
 * subscribing to the returned stream and sending its value or error back to a view callback. Every
 * subscription goes into one CompositeDisposable, so unSubscribe cancels all in-flight home
 * requests at once while the presenter stays usable for new ones. Errors take one of three routes:
 * sign-in failures go to signInFail; transaction, payment, result and assist-content failures go
 * to transFail; and the rest go to showError. Only appInit, getRealNameResult and
 * getInitializationInformation toggle the loading indicator.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.HomeContract;
import com.gallatix.easypay.main.model.AppInitModel;
import com.gallatix.easypay.main.model.CheckInfoModel;
import com.gallatix.easypay.main.model.MachineModel;
import com.gallatix.easypay.main.model.NoticeModel;
import com.gallatix.easypay.my.model.AddCardModel;
import com.gallatix.easypay.pos.model.PosTransactionModel;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.Presenter {
    private AppInitModel mAppInitModel;
    private CheckInfoModel mCheckInfoModel;
    private AddCardModel mAddCardModel;
    private MachineModel mMachineModel;
    private NoticeModel mNoticeModel;
    private PosTransactionModel posTransactionModel;
    private HomeContract.View mHomeView;
    /**
     * Holds every subscription this presenter starts. unSubscribe clears it rather than disposing
     * it, so later calls can still add to it.
     */
    private CompositeDisposable mCompositeDisposable;

    public HomePresenter(AppInitModel appInitModel, CheckInfoModel checkInfoModel, AddCardModel addCardModel, MachineModel machineModel, NoticeModel noticeModel, PosTransactionModel posTransactionModel, HomeContract.View homeView) {
        mAppInitModel = appInitModel;
        mCheckInfoModel = checkInfoModel;
        mAddCardModel = addCardModel;
        mMachineModel = machineModel;
        mNoticeModel = noticeModel;
        this.posTransactionModel = posTransactionModel;
        mHomeView = homeView;
        mCompositeDisposable = new CompositeDisposable();
        // The view gets this presenter only after every field is assigned, so it may start
        // requests from inside setPresenter.
        mHomeView.setPresenter(this);
    }

    @Override
    public void appInit() {
        // With four callbacks, showLoading fires on subscription, before the stream emits, and
        // dismissLoading fires only on completion. On error only showError runs, and this
        // presenter does not call dismissLoading.
        mCompositeDisposable.add(mAppInitModel.appInit()
                .subscribe(appInitInfo -> mHomeView.appInit(appInitInfo),
                        throwable -> mHomeView.showError(throwable.getMessage()),
                        () -> mHomeView.dismissLoading(),
                        disposable -> mHomeView.showLoading()));
    }

    @Override
    public void getAuditResult() {
        // This has no loading indicator and no completion handler. getRealNameResult makes the
        // same model call but shows loading and reports to a different view callback.
        mCompositeDisposable.add(mCheckInfoModel.getAuditResult()
                .subscribe(auditResultInfo -> mHomeView.getAuditResult(auditResultInfo),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void superAuthResult() {
        mCompositeDisposable.add(mCheckInfoModel.superAuthResult()
                .subscribe(auditResultInfo -> mHomeView.superAuthResultSuccess(auditResultInfo),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void getBankCardList() {
        mCompositeDisposable.add(mAddCardModel.getBankCardList()
                .subscribe(bindCardList -> mHomeView.getCardListSuccess(bindCardList),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void queryMerchantInfo() {
        mCompositeDisposable.add(mCheckInfoModel.queryMerchantInfo()
                .subscribe(queryMerchantInfo -> mHomeView.queryMerchantInfoSuccess(queryMerchantInfo),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void getMachineList() {
        mCompositeDisposable.add(mMachineModel.getDeviceList()
                .subscribe(machineList -> mHomeView.getMachineListSuccess(machineList),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void getSignProtocol() {
        mCompositeDisposable.add(mCheckInfoModel.getSignaturePdf("")
                .subscribe(signProtocolInfo -> mHomeView.getSignProtocolSuccess(signProtocolInfo),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void getNoticeList(String isCarousel) {
        // isCarousel goes to the model unchanged; nothing is parsed or checked here.
        mCompositeDisposable.add(mNoticeModel.getNoticeList(isCarousel)
                .subscribe(noticeData -> mHomeView.showNoticeList(noticeData),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void getNoticeDetail(String noticeId) {
        mCompositeDisposable.add(mNoticeModel.getNoticeDetails(noticeId)
                .subscribe(noticeInfo -> mHomeView.showDetail(noticeInfo),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void signIn(String sn, String memberId, String vendorCode) {
        // The sign-in body is built by hand. If a put throws, the exception is only printed and
        // the request is still sent with whatever keys were set. org.json drops a key whose value
        // is null, so a null sn or memberId is simply absent from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sn", sn);
            jsonObject.put("memberId", memberId);
            jsonObject.put("vendorCode", "07");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sign-in failures go to signInFail rather than showError, so the view can handle them
        // apart from other errors.
        mCompositeDisposable.add(posTransactionModel.signIn(jsonObject)
                .subscribe(baseEntity -> mHomeView.signInSuccess(baseEntity),
                        throwable -> mHomeView.signInFail(throwable.getMessage())));
    }

    @Override
    public void transactionInit(JSONObject jsonObject) {
        // The caller builds the JSON body and it is passed on untouched. Failures share the
        // transFail callback with payment and transResult.
        mCompositeDisposable.add(posTransactionModel.transactionInit(jsonObject)
                .subscribe(baseEntity -> mHomeView.transactionInitSuccess(baseEntity),
                        throwable -> mHomeView.transFail(throwable.getMessage())));
    }

    @Override
    public void payment(JSONObject jsonObject) {
        mCompositeDisposable.add(posTransactionModel.payment(jsonObject)
                .subscribe(baseEntity -> mHomeView.paymentSuccess(baseEntity),
                        throwable -> mHomeView.transFail(throwable.getMessage())));
    }

    @Override
    public void uploadSign(JSONObject jsonObject) {
        // Unlike the other POS calls, signature upload failures go to showError, not transFail.
        mCompositeDisposable.add(posTransactionModel.uploadSign(jsonObject)
                .subscribe(baseEntity -> mHomeView.uploadSignSuccess(baseEntity),
                        throwable -> mHomeView.showError(throwable.getMessage())));
    }

    @Override
    public void transResult(JSONObject jsonObject) {
        mCompositeDisposable.add(posTransactionModel.transResult(jsonObject)
                .subscribe(baseEntity -> mHomeView.getTransResultSuccess(baseEntity),
                        throwable -> mHomeView.transFail(throwable.getMessage())));
    }

    @Override
    public void getAssistContent() {
        // Assist content comes from the machine model, but its failures go to transFail, like the
        // transaction calls.
        mCompositeDisposable.add(mMachineModel.getAssistContent()
                .subscribe(assistContentInfoList -> mHomeView.getAssistContentSuccess(assistContentInfoList),
                        throwable -> mHomeView.transFail(throwable.getMessage())));
    }

    @Override
    public void getRealNameResult() {
        // This makes the same model call as getAuditResult, but it shows loading on subscribe and
        // delivers to getRealNameResult instead.
        mCompositeDisposable.add(mCheckInfoModel.getAuditResult()
                .subscribe(auditResultInfo -> mHomeView.getRealNameResult(auditResultInfo),
                        throwable -> mHomeView.showError(throwable.getMessage()),
                        () -> mHomeView.dismissLoading(),
                        disposable -> mHomeView.showLoading()));
    }

    @Override
    public void getInitializationInformation() {
        mCompositeDisposable.add(mAppInitModel.getInitializationInformation()
                .subscribe(merchantInfoBean -> mHomeView.getInitializationInformation(merchantInfoBean),
                        throwable -> mHomeView.showError(throwable.getMessage()),
                        () -> mHomeView.dismissLoading(),
                        disposable -> mHomeView.showLoading()));
    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked subscription, so no view callback runs for a response that
        // arrives later, and it leaves the container open for new adds.
        mCompositeDisposable.clear();
    }

    @Override
    public void subscribe() {

    }
}
