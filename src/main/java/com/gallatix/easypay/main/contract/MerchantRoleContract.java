package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;

public interface MerchantRoleContract {

    interface View extends BaseView<Presenter>{

        /**
         * This shares the Presenter method's name but receives a result string rather than a
         * status.
         */
        void realMchtSubmissionUpt(String result);
    }

    interface Presenter extends BasePresenter {

        void realMchtSubmissionUpt(String status);
    }

}
