/*
 * Pairs a view and a presenter for a single notice: getNoticeDetail takes the notice number, and
 * the view gets the NoticeInfo back through showDetail.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.NoticeInfo;

public interface NoticeDetailContract {

    interface View extends BaseView<Presenter> {

        void showDetail(NoticeInfo noticeInfo);
    }

    interface Presenter extends BasePresenter {

        void getNoticeDetail(String noticeNo);
    }
}
