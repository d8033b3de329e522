/*
 * Fetches one notice's details for a view. getNoticeDetail passes the notice number to the model
 * and routes the result to showDetail, or the error message to showError. The pending request is
 * tracked in a CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.NoticeDetailContract;
import com.gallatix.easypay.main.model.NoticeModel;

import io.reactivex.disposables.CompositeDisposable;

public class NoticeDetailPresenter implements NoticeDetailContract.Presenter {
    private NoticeModel noticeModel;
    private NoticeDetailContract.View noticeView;
    private CompositeDisposable mCompositeDisposable;

    public NoticeDetailPresenter(NoticeModel noticeModel, NoticeDetailContract.View noticeView) {
        this.noticeModel = noticeModel;
        this.noticeView = noticeView;
        mCompositeDisposable = new CompositeDisposable();
        noticeView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getNoticeDetail(String noticeNo) {
        // Loading shows when the subscription starts and is dismissed on completion; on error only
        // showError runs.
        mCompositeDisposable.add(noticeModel.getNoticeDetails(noticeNo)
                .subscribe(noticeInfo -> noticeView.showDetail(noticeInfo),
                        throwable -> noticeView.showError(throwable.getMessage()),
                        () -> noticeView.dismissLoading(),
                        disposable -> noticeView.showLoading()));
    }
}
