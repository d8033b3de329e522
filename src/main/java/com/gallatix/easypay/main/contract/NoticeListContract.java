package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.NoticeInfo;

import java.util.List;

public interface NoticeListContract {

    interface View extends BaseView<Presenter>{

        void showNoticeList(List<NoticeInfo> result);
    }

    interface Presenter extends BasePresenter {

        /**
         * The carousel flag is passed as a String, matching HomeContract's
         * getNoticeList(String isCarousel).
         */
        void getNoticeList(String isCarousel);
    }

}
