/*
 * Loads a list of notices for a view, filtered by the isCarousel string that getNoticeList hands
 * straight to the model. The list goes to showNoticeList and failures go to showError. Pending
 * requests live in a CompositeDisposable that unSubscribe clears.
 */
package com.gallatix.easypay.main.presenter;

import com.gallatix.easypay.main.contract.NoticeListContract;
import com.gallatix.easypay.main.model.NoticeModel;

import io.reactivex.disposables.CompositeDisposable;

public class NoticeListPresenter implements NoticeListContract.Presenter {
    private NoticeModel noticeModel;
    private NoticeListContract.View noticeListView;
    private CompositeDisposable mCompositeDisposable;

    public NoticeListPresenter(NoticeModel noticeModel, NoticeListContract.View noticeListView) {
        this.noticeModel = noticeModel;
        this.noticeListView = noticeListView;
        mCompositeDisposable = new CompositeDisposable();
        noticeListView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getNoticeList(String isCarousel) {
        // Each call starts a separate request and earlier ones are not cancelled, so overlapping
        // calls can each deliver a list to the view.
        mCompositeDisposable.add(noticeModel.getNoticeList(isCarousel)
                .subscribe(noticeInfoList -> noticeListView.showNoticeList(noticeInfoList),
                        throwable -> noticeListView.showError(throwable.getMessage()),
                        () -> noticeListView.dismissLoading(),
                        disposable -> noticeListView.showLoading()));
    }
}
